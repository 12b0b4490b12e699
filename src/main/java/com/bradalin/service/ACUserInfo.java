/*
 * Holds the user id and nick name that come back from login or register. Neither value can change
 * after construction.
 */
package com.bradalin.service;

/**
 * The user a login or register returns.
 */
public class ACUserInfo {
    private long userId;
    private String name;

    public ACUserInfo(long userId, String name) {
        this.userId = userId;
        this.name = name;
    }

    public long getUserId() {
        return userId;
    }

    /**
     * The nick name; null when none was set.
     */
    public String getName() {
        return name;
    }
}
