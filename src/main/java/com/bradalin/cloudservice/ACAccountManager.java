/*
 * Account calls go to the zc-account service, version 1. register and login go through
 * UserListener, which stores the user id and four token values in preferences before the caller
 * hears of success. A stored id above zero is what counts as logged in. Profile, nickname and
 * password calls refuse with NO_LOGIN, before any network traffic, when no user is stored. logout
 * only clears the stored values, and updateAccessToken blocks on the calling thread.
 */
package com.bradalin.cloudservice;

import com.bradalin.common.ACConfiguration;
import com.bradalin.service.ACAccountMgr;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMsg;
import com.bradalin.service.ACObject;
import com.bradalin.service.ACUserInfo;
import com.bradalin.utils.PreferencesUtils;

/**
 * 帐号管理接口的实现类. The logged-in user and its tokens live in the preferences, where the
 * signing code and the push manager read them.
 */
class ACAccountManager extends ACBaseManager implements ACAccountMgr {

    private static final String SERVICE = "zc-account";

    ACAccountManager() {
        super(SERVICE, 1, false);
    }

    @Override
    public void register(String email, String phone, String password, String name, String verifyCode,
                         final PayloadCallback<ACUserInfo> callback) {
        ACMsg req = new ACMsg();
        req.setName("register");
        req.put("email", email);
        req.put("phone", phone);
        req.put("password", password);
        req.put("name", name);
        req.put("verifyCode", verifyCode);
        // No login check here: this call creates the session, and UserListener stores it.
        sendReq(req, callback, new UserListener(callback));
    }

    @Override
    public void login(String account, String password, PayloadCallback<ACUserInfo> callback) {
        ACMsg req = new ACMsg();
        req.setName("login");
        req.put("account", account);
        req.put("password", password);
        sendReq(req, callback, new UserListener(callback));
    }

    @Override
    public void checkExist(String account, final PayloadCallback<Boolean> callback) {
        // Needs no login, so it can run before register.
        ACMsg req = new ACMsg();
        req.setName("checkExist");
        req.put("account", account);
        sendReq(req, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg msg) {
                callback.success(msg.getBoolean("exist"));
            }
        });
    }

    @Override
    public void getUserProfile(final PayloadCallback<ACObject> callback) {
        // Checked locally from the stored user id, so a logged-out caller gets NO_LOGIN without a
        // request.
        if (!isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg req = new ACMsg();
        req.setName("getProfile");
        // The reply's fields are the profile.
        sendReq(req, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg msg) {
                callback.success(msg);
            }
        });
    }

    @Override
    public void setUserProfile(ACObject profile, VoidCallback callback) {
        if (!isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg req = new ACMsg();
        req.setName("setProfile");
        // Every profile key becomes a top-level field of the request, next to its name.
        for (String key : profile.getKeys()) {
            req.put(key, profile.get(key));
        }
        sendReq(req, callback);
    }

    @Override
    public void changeNickName(String nickName, VoidCallback callback) {
        if (!isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg req = new ACMsg();
        req.setName("changeNickName");
        req.put("nickName", nickName);
        sendReq(req, callback);
    }

    @Override
    public void changePassword(String oldPassword, String newPassword, VoidCallback callback) {
        if (!isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg req = new ACMsg();
        req.setName("changePassword");
        req.put("old", oldPassword);
        req.put("new", newPassword);
        sendReq(req, callback);
    }

    @Override
    public void resetPassword(String account, final PayloadCallback<Boolean> callback) {
        ACMsg req = new ACMsg();
        req.setName("resetPassword");
        req.put("account", account);
        sendReq(req, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg msg) {
                // The answer is the reply's "sent" field; the account need not be logged in.
                callback.success(msg.getBoolean("sent"));
            }
        });
    }

    @Override
    public void logout() {
        // Local only: no request goes to the service, and writing 0 makes isLogin false at once.
        PreferencesUtils.putLong(AC.context, "ablecloud_private_userId", 0);
        saveTokens("", 0, "", 0);
    }

    @Override
    public boolean isLogin() {
        // A missing key reads as 0, so a fresh install is logged out.
        return PreferencesUtils.getLong(AC.context, "ablecloud_private_userId", 0) > 0;
    }

    @Override
    public void updateAccessToken() throws ACException {
        ACMsg req = new ACMsg();
        req.setName("updateAccessToken");
        // An empty string is sent when no refresh token is stored, for example after logout.
        req.put("refreshToken", PreferencesUtils.getString(AC.context, "ablecloud_private_refresh_token", ""));
        // Sent synchronously with no callback or listener, so this blocks and failures come out as
        // the thrown ACException; the stored tokens change only after a reply.
        ACMsg msg = new ACServiceClient(SERVICE, 1, ACConfiguration.getRouterAddr(), req, null, null).send();
        saveTokens(msg.getString("token"), msg.getLong("tokenExpire"), msg.getString("refreshToken"),
                msg.getLong("refreshTokenExpire"));
    }

    /**
     * Shared by login, register, refresh and logout; logout passes empty strings and zero
     * expiries.
     */
    private static void saveTokens(String token, long tokenExpire, String refreshToken, long refreshTokenExpire) {
        PreferencesUtils.putString(AC.context, "ablecloud_private_token", token);
        PreferencesUtils.putLong(AC.context, "ablecloud_private_token_expire", tokenExpire);
        PreferencesUtils.putString(AC.context, "ablecloud_private_refresh_token", refreshToken);
        // Spelled so: ACPushManager reads this key.
        PreferencesUtils.putLong(AC.context, "ablecloud_private_fefresh_token_expire", refreshTokenExpire);
    }

    /**
     * Stores the user a login or register returns, then hands it on.
     */
    private static class UserListener implements ACMsgListener {
        private final PayloadCallback<ACUserInfo> callback;

        UserListener(PayloadCallback<ACUserInfo> callback) {
            this.callback = callback;
        }

        @Override
        public void finish(ACMsg msg) {
            // The id is stored before the tokens and before success is reported, so isLogin is
            // already true inside the caller's success handler when the id is positive.
            long userId = msg.getLong("userId");
            PreferencesUtils.putLong(AC.context, "ablecloud_private_userId", userId);
            saveTokens(msg.getString("token"), msg.getLong("tokenExpire"), msg.getString("refreshToken"),
                    msg.getLong("refreshTokenExpire"));
            // The nickname comes from the reply; tokens are not part of ACUserInfo.
            callback.success(new ACUserInfo(userId, msg.getString("nickName")));
        }
    }
}
