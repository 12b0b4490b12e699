/*
 * Immutable pair of physical device id and numeric sub-domain id; neither field has a setter, so
 * both are fixed at construction.
 */
package com.bradalin.service;

/**
 * A device found on the LAN after Wi-Fi provisioning, ready to be bound.
 */
public class ACDeviceBind {
    private String physicalDeviceId;
    private long subDomainId;

    public ACDeviceBind(String physicalDeviceId, long subDomainId) {
        this.physicalDeviceId = physicalDeviceId;
        this.subDomainId = subDomainId;
    }

    public String getPhysicalDeviceId() {
        return physicalDeviceId;
    }

    public long getSubDomainId() {
        return subDomainId;
    }
}
