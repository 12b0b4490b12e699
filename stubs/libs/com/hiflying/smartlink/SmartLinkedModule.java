// Stand-in for the Hi-Flying SmartLink library's linked module (not served): called members only.
package com.hiflying.smartlink;

public class SmartLinkedModule {
    private final String ip;
    private final String mac;

    public SmartLinkedModule(String ip, String mac) {
        this.ip = ip;
        this.mac = mac;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }
}
