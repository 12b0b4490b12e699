/*
 * Describes one device seen on the LAN. Equality and hash use only physicalDeviceId, so a Set or
 * Map keeps one entry per device even after its IP changes through setIp.
 */
package com.bradalin.service;

/**
 * 局域网里发现的设备：子域、地址、物理 id、通讯方式与加密方式。两个设备以物理 id 区分。
 */
public class ACDeviceFind {

    private long subDomainId;
    private String ip;
    private String physicalDeviceId;
    private int lanMode;
    /**
     * Starts at -1 so that the three-argument constructor marks the mode as not reported; lanMode
     * meanwhile defaults to 0.
     */
    private int securityMode = -1;

    public ACDeviceFind(long subDomainId, String ip, String physicalDeviceId) {
        this.subDomainId = subDomainId;
        this.ip = ip;
        this.physicalDeviceId = physicalDeviceId;
    }

    public ACDeviceFind(long subDomainId, String ip, String physicalDeviceId, int lanMode, int securityMode) {
        // Delegates to the three-argument constructor, then overwrites both defaults.
        this(subDomainId, ip, physicalDeviceId);
        this.lanMode = lanMode;
        this.securityMode = securityMode;
    }

    public long getSubDomainId() {
        return subDomainId;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPhysicalDeviceId() {
        return physicalDeviceId;
    }

    /**
     * 0 TCP, 1 UDP, 2 HTTP
     */
    public int getLanMode() {
        return lanMode;
    }

    /**
     * ACDeviceSecurityMode 的序号，-1 表示设备未上报
     */
    public int getSecurityMode() {
        return securityMode;
    }

    @Override
    public boolean equals(Object o) {
        // Throws NullPointerException if this object's physicalDeviceId is null; a null on the
        // other object only gives false.
        return o instanceof ACDeviceFind && physicalDeviceId.equals(((ACDeviceFind) o).physicalDeviceId);
    }

    @Override
    public int hashCode() {
        return physicalDeviceId.hashCode();
    }

    @Override
    public String toString() {
        return "ACDeviceFind{subDomainId=" + subDomainId + ", ip=" + ip + ", physicalDeviceId=" + physicalDeviceId
                + ", lanMode=" + lanMode + ", securityMode=" + securityMode + "}";
    }
}
