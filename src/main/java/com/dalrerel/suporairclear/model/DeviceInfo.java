/*
 * A mutable bean with one getter and one setter per field and no logic of its own. Unset numeric
 * fields read as 0 and unset strings as null.
 */
package com.dalrerel.suporairclear.model;

/**
 * One of the user's devices, as the home pager and the device lists show it.
 */
public class DeviceInfo {
    private long deviceId;
    private String deviceName;
    private long subDomainId;
    private String subDomainName;
    /**
     * Stored as a raw int; this class gives its values no meaning, so each caller decides how to
     * read it.
     */
    private int status;
    private String physicalDeviceId;
    /**
     * A numeric id held as a long, the same type as UserInfo.getUserId. Nothing here checks one
     * against the other.
     */
    private long owner;

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public long getSubDomainId() {
        return subDomainId;
    }

    public void setSubDomainId(long subDomainId) {
        this.subDomainId = subDomainId;
    }

    public String getSubDomainName() {
        return subDomainName;
    }

    public void setSubDomainName(String subDomainName) {
        this.subDomainName = subDomainName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPhysicalDeviceId() {
        return physicalDeviceId;
    }

    public void setPhysicalDeviceId(String physicalDeviceId) {
        this.physicalDeviceId = physicalDeviceId;
    }

    public long getOwner() {
        return owner;
    }

    public void setOwner(long owner) {
        this.owner = owner;
    }
}
