/*
 * Account operations of the SDK. Most report through a PayloadCallback or VoidCallback, while
 * logout, isLogin and updateAccessToken return directly. Register and login set up the user that
 * the profile, nickname and password calls then act on.
 */
package com.bradalin.service;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.cloudservice.VoidCallback;

/**
 * 帐号管理: register, login and the logged-in user's profile and password.
 */
public interface ACAccountMgr {

    /**
     * Registers by email or phone (either may be null); success logs the new user in.
     */
    void register(String email, String phone, String password, String name, String verifyCode, PayloadCallback<ACUserInfo> callback);

    /**
     * account is an email or a phone number.
     */
    void login(String account, String password, PayloadCallback<ACUserInfo> callback);

    void checkExist(String account, PayloadCallback<Boolean> callback);

    /**
     * The profile arrives as an ACObject, the same type setUserProfile takes for partial updates.
     */
    void getUserProfile(PayloadCallback<ACObject> callback);

    /**
     * Stores the given keys in the profile; keys not given keep their values.
     */
    void setUserProfile(ACObject profile, VoidCallback callback);

    void changeNickName(String nickName, VoidCallback callback);

    void changePassword(String oldPassword, String newPassword, VoidCallback callback);

    /**
     * The cloud mails a new password to the account; the callback gets whether it was sent.
     */
    void resetPassword(String account, PayloadCallback<Boolean> callback);

    /**
     * Forgets the stored user and tokens.
     */
    void logout();

    /**
     * Answers at once with a boolean rather than through a callback, unlike the network operations
     * above.
     */
    boolean isLogin();

    /**
     * Exchanges the refresh token for a new access token, blocking the calling thread.
     */
    void updateAccessToken() throws ACException;
}
