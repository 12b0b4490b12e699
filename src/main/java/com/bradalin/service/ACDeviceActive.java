/*
 * Immutable report passed to ACDeviceMgr.activateDevice; it is built once in the constructor and
 * only read through its getters.
 */
package com.bradalin.service;

/**
 * 激活设备时上报的信息；mac、模块版本与经纬度可为 null。
 */
public class ACDeviceActive {

    private final String physicalDeviceId;
    private final String deviceVersion;
    private final String mac;
    private final String moduleVersion;
    /**
     * Boxed Double rather than double, so an unknown position can stay null; callers must check
     * for null before unboxing or a NullPointerException follows.
     */
    private final Double latitude;
    private final Double longitude;

    public ACDeviceActive(String physicalDeviceId, String deviceVersion, String mac, String moduleVersion,
                          Double latitude, Double longitude) {
        this.physicalDeviceId = physicalDeviceId;
        this.deviceVersion = deviceVersion;
        this.mac = mac;
        this.moduleVersion = moduleVersion;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getPhysicalDeviceId() {
        return physicalDeviceId;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public String getMac() {
        return mac;
    }

    public String getModuleVersion() {
        return moduleVersion;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }
}
