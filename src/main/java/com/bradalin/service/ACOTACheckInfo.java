/*
 * Input to ACOTAMgr.checkUpdate. deviceId and otaType are fixed in the constructor;
 * physicalDeviceId and version otherwise read null, and channel and batch read 0.
 */
package com.bradalin.service;

/**
 * 检查升级的条件：设备、升级类型（如 1 主控，2 通讯模块）、渠道与批次。
 */
public class ACOTACheckInfo {

    private final long deviceId;
    private final int otaType;
    private String physicalDeviceId;
    private String version;
    private int channel;
    private int batch;

    public ACOTACheckInfo(long deviceId, int otaType) {
        this.deviceId = deviceId;
        this.otaType = otaType;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public String getPhysicalDeviceId() {
        return physicalDeviceId;
    }

    public String getVersion() {
        return version;
    }

    public int getOtaType() {
        return otaType;
    }

    public int getChannel() {
        return channel;
    }

    public int getBatch() {
        return batch;
    }
}
