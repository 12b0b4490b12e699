/*
 * Sends device requests to the cloud service through the inherited sendReq, naming each message
 * after the operation. activateDevice always sends the physical ID and device version, and adds
 * the MAC, module version, latitude and longitude only when they are present. getDeviceInfo needs
 * a logged-in account. Its reply is read by a listener and turned into an ACDevice for the
 * caller's callback.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACDevice;
import com.bradalin.service.ACDeviceActive;
import com.bradalin.service.ACDeviceMgr;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMsg;

public class ACDeviceManager extends ACBaseManager implements ACDeviceMgr {

    public ACDeviceManager() {
        super("zc-warehouse", 1, false);
    }

    @Override
    public void activateDevice(final String msgKey, ACDeviceActive deviceInfo, VoidCallback callback) {
        ACMsg acMsg = ACMsg.getACMsg(msgKey);
        acMsg.setName("activateDevice");
        acMsg.put("physicalDeviceId", deviceInfo.getPhysicalDeviceId());
        acMsg.put("devVersion", deviceInfo.getDeviceVersion());
        // Absent optional fields are left out of the message entirely rather than sent as null
        // keys.
        if (deviceInfo.getMac() != null) {
            acMsg.put("mac", deviceInfo.getMac());
        }

        if (deviceInfo.getModuleVersion() != null) {
            acMsg.put("modVersion", deviceInfo.getModuleVersion());
        }

        if (deviceInfo.getLatitude() != null) {
            acMsg.put("latitude", deviceInfo.getLatitude());
        }

        if(deviceInfo.getLongitude() != null){
            acMsg.put("longitude", deviceInfo.getLongitude());
        }


        sendReq(acMsg, callback);
    }

    @Override
    public void getDeviceInfo(String msgKey, String physicalDeviceId, final PayloadCallback<ACDevice> callback) {
        // Without a login, the callback gets a NO_LOGIN error and no message is built or sent.
        if (!AC.accountMgr().isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg acMsg = ACMsg.getACMsg(msgKey);
        acMsg.setName("getDeviceInfo");
        acMsg.put("physicalDeviceId", physicalDeviceId);
        sendReq(acMsg, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg acMsg) {
                // The reply key "activeTime" becomes the activation time.
                String ipAddr = acMsg.getString("ipAddr");
                String devVersion = acMsg.getString("devVersion");
                String modVersion = acMsg.getString("modVersion");
                String activationTime = acMsg.getString("activeTime");
                String lastOnlineTime = acMsg.getString("lastOnlineTime");
                String country = acMsg.getString("country");
                String province = acMsg.getString("province");
                String city = acMsg.getString("city");
                // Arguments are positional, so this order must match the ACDevice constructor.
                callback.success(new ACDevice(ipAddr, devVersion, modVersion, activationTime, lastOnlineTime,
                        country, province, city));
            }
        });
    }
}
