/*
 * Reacts to SettingActivity messages on this handler's thread: GETUSERINFO_SUCCESS, which
 * UserInfoCallback sends after caching user info, makes the activity refresh its user info
 * display; other keys are ignored.
 */
package com.tordalor.loginmode.activity;

import android.os.Handler;
import android.os.Message;

class SettingHandler extends Handler {
    final SettingActivity activity;

    SettingHandler(SettingActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        try {
            super.handleMessage(msg);
            // An out-of-range msg.what throws here, and the catch drops the message.
            switch (SettingActivity.handler_key.values()[msg.what]) {
                case GETUSERINFO_SUCCESS:
                    this.activity.refreshUserInfo();
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
