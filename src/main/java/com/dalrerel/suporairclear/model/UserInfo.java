/*
 * userId and account are final and fixed at construction, and only nickName can change later. No
 * value is checked, so a null nickName or account passes straight through.
 */
package com.dalrerel.suporairclear.model;

/**
 * The signed-in user as the screens show it.
 */
public class UserInfo {
    private final long userId;
    private String nickName;
    private final String account;

    public UserInfo(long userId, String nickName, String account) {
        this.userId = userId;
        this.nickName = nickName;
        this.account = account;
    }

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAccount() {
        return account;
    }
}
