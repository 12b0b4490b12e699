/*
 * Activates a device with the report held in ACDeviceActive and fetches its cloud details as an
 * ACDevice, both asynchronously under a msgKey.
 */
package com.bradalin.service;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.cloudservice.VoidCallback;

/**
 * 设备激活与设备信息。
 */
public interface ACDeviceMgr {

    void activateDevice(String msgKey, ACDeviceActive deviceInfo, VoidCallback callback);

    void getDeviceInfo(String msgKey, String physicalDeviceId, PayloadCallback<ACDevice> callback);
}
