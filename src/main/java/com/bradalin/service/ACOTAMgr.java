/*
 * checkUpdate yields an ACOTAUpgradeInfo; confirmUpdate takes the targetVersion and otaType for
 * the given device.
 */
package com.bradalin.service;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.cloudservice.VoidCallback;

/**
 * 设备固件升级。
 */
public interface ACOTAMgr {

    void checkUpdate(String context, ACOTACheckInfo info, PayloadCallback<ACOTAUpgradeInfo> callback);

    void confirmUpdate(String context, long deviceId, String targetVersion, int otaType, VoidCallback callback);
}
