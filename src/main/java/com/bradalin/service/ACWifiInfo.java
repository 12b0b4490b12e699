/*
 * Holds one scanned network's name and level; no getters are declared.
 */
package com.bradalin.service;

/**
 * 设备热点扫描到的一个 Wi-Fi：名称与信号强度。
 */
public class ACWifiInfo {

    private final String ssid;
    private final int level;

    public ACWifiInfo(String ssid, int level) {
        this.ssid = ssid;
        this.level = level;
    }
}
