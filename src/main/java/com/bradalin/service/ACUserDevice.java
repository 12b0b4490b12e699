/*
 * Holds a bound device's ids, name, subdomain, owner and online flag. The fields are not final,
 * but with no setters they still keep their constructor values.
 */
package com.bradalin.service;

/**
 * A device bound to the user, as the device list and bind return it.
 */
public class ACUserDevice {
    /**
     * This is the numeric id, while physicalDeviceId below is a separate text id.
     */
    private long deviceId;
    private String physicalDeviceId;
    private String name;
    private String subDomain;
    private long subDomainId;
    private long owner;
    /**
     * 0 offline, 1 online.
     */
    private int status;

    /**
     * subDomain (text) and subDomainId (number) are separate arguments, and both are stored as
     * given.
     */
    public ACUserDevice(long deviceId, String physicalDeviceId, String name, String subDomain, long subDomainId, long owner, int status) {
        this.deviceId = deviceId;
        this.physicalDeviceId = physicalDeviceId;
        this.name = name;
        this.subDomain = subDomain;
        this.subDomainId = subDomainId;
        this.owner = owner;
        this.status = status;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public String getPhysicalDeviceId() {
        return physicalDeviceId;
    }

    public String getName() {
        return name;
    }

    public String getSubDomain() {
        return subDomain;
    }

    public long getSubDomainId() {
        return subDomainId;
    }

    /**
     * The user id of the device's owner (the user who bound it).
     */
    public long getOwner() {
        return owner;
    }

    public int getStatus() {
        return status;
    }
}
