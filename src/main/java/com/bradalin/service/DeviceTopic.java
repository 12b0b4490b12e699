/*
 * Builds per-device topics that differ only in type. The key is the decimal device id, so
 * property("x", 42) has the key "42".
 */
package com.bradalin.service;

/**
 * 一台设备的属性、在线状态或告警主题，键为设备 id。
 */
public class DeviceTopic extends Topic {

    private DeviceTopic(String subDomain, String type, long deviceId) {
        // Topics with the same subdomain, type and id are equal, so subscribing twice gives the
        // same Topic.
        super(subDomain, type, String.valueOf(deviceId));
    }

    public static DeviceTopic property(String subDomain, long deviceId) {
        return new DeviceTopic(subDomain, "zc-property", deviceId);
    }

    public static DeviceTopic status(String subDomain, long deviceId) {
        return new DeviceTopic(subDomain, "zc-status", deviceId);
    }

    public static DeviceTopic warning(String subDomain, long deviceId) {
        return new DeviceTopic(subDomain, "zc-warning", deviceId);
    }
}
