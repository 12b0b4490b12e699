/*
 * Device binding calls go to the zc-bind service, version 1, alongside message routing to devices.
 * Every device call first checks the stored login through AC.accountMgr() and reports NO_LOGIN to
 * its callback without a request; deviceReq does this for calls keyed by deviceId. Device records
 * from listing or binding pass through toUserDevice, which fills the aesKeys cache that getAESKey
 * reads, so a listed device's key needs no further request. sendToDeviceWithOption picks the LAN
 * path in AC.deviceLocalManager or the cloud path, or tries one and then the other.
 */
package com.bradalin.cloudservice;

import android.util.Base64;

import com.bradalin.common.ACConfiguration;
import com.bradalin.service.ACBindMgr;
import com.bradalin.service.ACDeviceMsg;
import com.bradalin.service.ACDeviceSecurityMode;
import com.bradalin.service.ACDeviceUser;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMsg;
import com.bradalin.service.ACObject;
import com.bradalin.service.ACUserDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 设备绑定管理接口的实现类. Keeps the AES keys of the devices it has seen, for LAN control.
 */
class ACBindManager extends ACBaseManager implements ACBindMgr {

    private static final String SERVICE = "zc-bind";

    /**
     * Maps physicalDeviceId to AES key; written from reply listeners and from getAESKey on
     * whatever thread calls it.
     */
    private final Map<String, String> aesKeys = new ConcurrentHashMap<>();

    ACBindManager() {
        super(SERVICE, 1, false);
    }

    @Override
    public void listDevicesWithStatus(final PayloadCallback<List<ACUserDevice>> callback) {
        // Uses the account manager's check, so login state comes from the same preferences
        // ACAccountManager writes.
        if (!AC.accountMgr().isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg req = new ACMsg();
        req.setName("listDevices");
        sendReq(req, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg msg) {
                List<ACUserDevice> devices = new ArrayList<>();
                // A reply without devices gives an empty list.
                if (msg.contains("devices")) {
                    for (Object device : msg.getList("devices")) {
                        devices.add(toUserDevice((ACObject) device));
                    }
                }
                callback.success(devices);
            }
        });
    }

    @Override
    public void bindDevice(String subDomain, String physicalDeviceId, String name, final PayloadCallback<ACUserDevice> callback) {
        if (!AC.accountMgr().isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg req = ACMsg.getACMsg(subDomain);
        req.setName("bindDevice");
        req.put("physicalDeviceId", physicalDeviceId);
        req.put("name", name);
        sendReq(req, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg msg) {
                // The bind reply is a device record, so its key is cached too.
                callback.success(toUserDevice(msg));
            }
        });
    }

    @Override
    public void unbindDevice(String subDomain, long deviceId, VoidCallback callback) {
        sendDeviceReq(subDomain, "unbindDevice", deviceId, callback);
    }

    @Override
    public void bindDeviceWithUser(String subDomain, long deviceId, String account, VoidCallback callback) {
        // A null request means NO_LOGIN was already reported, so nothing more is done.
        ACMsg req = deviceReq(subDomain, "bindDeviceWithUser", deviceId, callback);
        if (req != null) {
            req.put("account", account);
            sendReq(req, callback);
        }
    }

    @Override
    public void unbindDeviceWithUser(String subDomain, long userId, long deviceId, VoidCallback callback) {
        ACMsg req = deviceReq(subDomain, "unbindDeviceWithUser", deviceId, callback);
        if (req != null) {
            req.put("userId", userId);
            sendReq(req, callback);
        }
    }

    @Override
    public void changeName(String subDomain, long deviceId, String name, VoidCallback callback) {
        ACMsg req = deviceReq(subDomain, "changeName", deviceId, callback);
        if (req != null) {
            req.put("name", name);
            sendReq(req, callback);
        }
    }

    @Override
    public void listUsers(String subDomain, final long deviceId, final PayloadCallback<List<ACDeviceUser>> callback) {
        ACMsg req = deviceReq(subDomain, "listUsers", deviceId, callback);
        if (req == null) {
            return;
        }
        // A reply without users gives an empty list, as listing devices does.
        sendReq(req, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg msg) {
                List<ACDeviceUser> users = new ArrayList<>();
                if (msg.contains("users")) {
                    for (Object o : msg.getList("users")) {
                        ACObject user = (ACObject) o;
                        // deviceId is taken from the argument, not the reply; each user record
                        // supplies id, nickname and owner.
                        users.add(new ACDeviceUser(user.getLong("userId"), deviceId, user.getString("nickName"),
                                user.getInt("owner")));
                    }
                }
                callback.success(users);
            }
        });
    }

    @Override
    public void sendToDeviceWithOption(final String subDomain, final long deviceId, final String physicalDeviceId,
                                       final ACDeviceMsg msg, int option, final PayloadCallback<ACDeviceMsg> callback) {
        // Each fallback drops the first error: for LOCAL_FIRST with the device off the LAN, the
        // LAN error is discarded and only the cloud result reaches the caller.
        switch (option) {
            case AC.ONLY_LOCAL:
                // ONLY_LOCAL never touches the cloud and makes no login check in this class.
                sendToLocal(physicalDeviceId, msg, callback);
                break;
            case AC.LOCAL_FIRST:
                // A failed LAN try goes to the cloud.
                sendToLocal(physicalDeviceId, msg, new PayloadCallback<ACDeviceMsg>() {
                    @Override
                    public void success(ACDeviceMsg reply) {
                        callback.success(reply);
                    }

                    @Override
                    public void error(ACException e) {
                        sendToCloud(subDomain, deviceId, msg, callback);
                    }
                });
                break;
            case AC.CLOUD_FIRST:
                // With no login, deviceReq reports NO_LOGIN to this wrapper, so CLOUD_FIRST still
                // falls back to the LAN.
                sendToCloud(subDomain, deviceId, msg, new PayloadCallback<ACDeviceMsg>() {
                    @Override
                    public void success(ACDeviceMsg reply) {
                        callback.success(reply);
                    }

                    @Override
                    public void error(ACException e) {
                        sendToLocal(physicalDeviceId, msg, callback);
                    }
                });
                break;
            // Any other option value sends through the cloud only.
            default:
                sendToCloud(subDomain, deviceId, msg, callback);
                break;
        }
    }

    private void sendToLocal(String physicalDeviceId, ACDeviceMsg msg, PayloadCallback<ACDeviceMsg> callback) {
        // Uses the shared default LAN timeout, not one from the caller.
        AC.deviceLocalManager.sendToDevice(physicalDeviceId, msg, AC.SEND_TO_LOCAL_DEVICE_DEFAULT_TIMEOUT, callback);
    }

    private void sendToCloud(String subDomain, long deviceId, final ACDeviceMsg msg, final PayloadCallback<ACDeviceMsg> callback) {
        ACMsg req = deviceReq(subDomain, "sendToDevice", deviceId, callback);
        if (req == null) {
            return;
        }
        // The content is sent as Base64 without line breaks, beside its message code.
        req.put("messageCode", msg.getCode());
        req.put("payload", Base64.encodeToString(msg.getContent(), Base64.NO_WRAP));
        sendReq(req, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg reply) {
                // The reply carries only a payload, so the answer takes the request's message
                // code: sending code 70 gets back an ACDeviceMsg with code 70.
                callback.success(new ACDeviceMsg(msg.getCode(), Base64.decode(reply.getString("payload"), Base64.NO_WRAP)));
            }
        });
    }

    /**
     * No key without encryption; otherwise the key the cloud gave the device, asked for on the
     * calling thread when not known yet.
     */
    @Override
    public String getAESKey(String physicalDeviceId, ACDeviceSecurityMode mode) throws ACException {
        // The mode is checked before the cache, so NO_ENCRYPTION gives null even for a device with
        // a cached key.
        if (mode == ACDeviceSecurityMode.NO_ENCRYPTION) {
            return null;
        }
        String key = aesKeys.get(physicalDeviceId);
        // A cached key is returned without a login check; only a miss needs a stored user.
        if (key == null) {
            if (!AC.accountMgr().isLogin()) {
                throw new ACException(ACException.NO_LOGIN, "no login");
            }
            ACMsg req = new ACMsg();
            req.setName("getAESKey");
            req.put("physicalDeviceId", physicalDeviceId);
            // Blocks the calling thread; a failed request throws here and caches nothing.
            key = new ACServiceClient(SERVICE, 1, ACConfiguration.getRouterAddr(), req, null, null).send().getString("aesKey");
            aesKeys.put(physicalDeviceId, key);
        }
        return key;
    }

    private ACUserDevice toUserDevice(ACObject device) {
        // Caching is a side effect of every conversion, so listing devices primes getAESKey.
        aesKeys.put(device.getString("physicalDeviceId"), device.getString("aesKey"));
        return new ACUserDevice(device.getLong("deviceId"), device.getString("physicalDeviceId"), device.getString("name"),
                device.getString("subDomain"), device.getLong("subDomainId"), device.getLong("owner"), device.getInt("status"));
    }

    /**
     * For device calls whose request needs no field beyond deviceId.
     */
    private void sendDeviceReq(String subDomain, String name, long deviceId, VoidCallback callback) {
        ACMsg req = deviceReq(subDomain, name, deviceId, callback);
        if (req != null) {
            sendReq(req, callback);
        }
    }

    /**
     * A request about one device, or null after a NO_LOGIN error went to the callback.
     */
    private ACMsg deviceReq(String subDomain, String name, long deviceId, BaseCallback callback) {
        if (!AC.accountMgr().isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return null;
        }
        // Device calls build their request through ACMsg.getACMsg with the subDomain, unlike the
        // plain ACMsg used for listing.
        ACMsg req = ACMsg.getACMsg(subDomain);
        req.setName(name);
        req.put("deviceId", deviceId);
        return req;
    }
}
