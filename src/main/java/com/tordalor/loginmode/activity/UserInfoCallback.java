/*
 * On success, stores the returned user object in the shared ConstantCache.userProInfo and sends
 * GETUSERINFO_SUCCESS to the setting screen's handler, so the refresh runs on the handler's
 * thread. Errors leave both the cache and the screen untouched.
 */
package com.tordalor.loginmode.activity;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACObject;
import com.dalrerel.suporairclear.config.ConstantCache;

class UserInfoCallback extends PayloadCallback<ACObject> {
    final SettingActivity activity;

    UserInfoCallback(SettingActivity activity) {
        this.activity = activity;
    }

    public void success(ACObject object) {
        saveUserProInfo(object);
    }

    public void error(ACException e) {
    }

    public void saveUserProInfo(ACObject object) {
        try {
            // The cache is written before the message is sent, so refreshUserInfo sees the new
            // object.
            ConstantCache.userProInfo = object;
            this.activity.handler.sendEmptyMessage(SettingActivity.handler_key.GETUSERINFO_SUCCESS.ordinal());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
