/*
 * Manages the cloud-side link between the signed-in user and devices: listing, binding and
 * unbinding, sharing, renaming and sending messages. Every call except getAESKey is asynchronous
 * and reports through a PayloadCallback or VoidCallback. A device is named by subDomain together
 * with either its cloud deviceId or its physicalDeviceId.
 */
package com.bradalin.service;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.cloudservice.VoidCallback;

import java.util.List;

/**
 * 设备绑定管理: the user's devices, their sharing and the commands sent to them.
 */
public interface ACBindMgr {

    /**
     * The devices bound to the user, each with its online status.
     */
    void listDevicesWithStatus(PayloadCallback<List<ACUserDevice>> callback);

    /**
     * Binds by physical id, the id a LAN scan reports, and yields the resulting ACUserDevice
     * through the callback.
     */
    void bindDevice(String subDomain, String physicalDeviceId, String name, PayloadCallback<ACUserDevice> callback);

    void unbindDevice(String subDomain, long deviceId, VoidCallback callback);

    /**
     * Shares the device with the user of the given account (phone or email).
     */
    void bindDeviceWithUser(String subDomain, long deviceId, String account, VoidCallback callback);

    /**
     * The owner takes the device back from the user it was shared with.
     */
    void unbindDeviceWithUser(String subDomain, long userId, long deviceId, VoidCallback callback);

    void changeName(String subDomain, long deviceId, String name, VoidCallback callback);

    /**
     * The userId of each ACDeviceUser returned here is the userId that unbindDeviceWithUser takes.
     */
    void listUsers(String subDomain, long deviceId, PayloadCallback<List<ACDeviceUser>> callback);

    /**
     * option is AC.ONLY_LOCAL, ONLY_CLOUD, LOCAL_FIRST or CLOUD_FIRST; the local way uses
     * physicalDeviceId, the cloud way deviceId.
     */
    void sendToDeviceWithOption(String subDomain, long deviceId, String physicalDeviceId, ACDeviceMsg msg, int option, PayloadCallback<ACDeviceMsg> callback);

    /**
     * The key the device encrypts its LAN frames with in that mode; blocks the calling thread.
     */
    String getAESKey(String physicalDeviceId, ACDeviceSecurityMode mode) throws ACException;
}
