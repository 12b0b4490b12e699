/*
 * Immutable entry in the list that ACBindMgr.listUsers yields; all fields are set in the
 * constructor and only read afterwards.
 */
package com.bradalin.service;

/**
 * A user of a device: its owner or a user it was shared with.
 */
public class ACDeviceUser {
    /**
     * This is the userId that ACBindMgr.unbindDeviceWithUser takes.
     */
    private long userId;
    private long deviceId;
    private String name;
    /**
     * 1 for the owner, 0 for a shared user.
     */
    private int owner;

    public ACDeviceUser(long userId, long deviceId, String name, int owner) {
        this.userId = userId;
        this.deviceId = deviceId;
        this.name = name;
        this.owner = owner;
    }

    public long getUserId() {
        return userId;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the raw int, so callers compare it with 1 rather than test a boolean.
     */
    public int getOwner() {
        return owner;
    }
}
