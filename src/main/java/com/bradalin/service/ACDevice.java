/*
 * Immutable record of a device's cloud-side details; all fields are set once in the constructor
 * and kept as strings, the two times included.
 */
package com.bradalin.service;

/**
 * 设备在云端的信息：地址、版本、激活与最后上线时间、所在地区。
 */
public class ACDevice {

    private final String ipAddr;
    private final String devVersion;
    private final String modVersion;
    private final String activeTime;
    private final String lastOnlineTime;
    private final String country;
    private final String province;
    private final String city;

    /**
     * The argument order matters because all eight are strings: ipAddr, devVersion, modVersion,
     * activeTime, lastOnlineTime, country, province, city; swapping two of them still compiles.
     */
    public ACDevice(String ipAddr, String devVersion, String modVersion, String activeTime, String lastOnlineTime,
                    String country, String province, String city) {
        this.ipAddr = ipAddr;
        this.devVersion = devVersion;
        this.modVersion = modVersion;
        this.activeTime = activeTime;
        this.lastOnlineTime = lastOnlineTime;
        this.country = country;
        this.province = province;
        this.city = city;
    }
}
