/*
 * Reports the result of a cloud nickname change to ModifyNameActivity: success becomes a handler
 * message, and failure is logged and shown as a toast.
 */
package com.dalrerel.suporairclear.activity;

import android.util.Log;

import com.bradalin.cloudservice.VoidCallback;
import com.bradalin.service.ACException;
import com.dalrerel.suporairclear.R;

/**
 * Result of the nickname change; on success the handler saves the name and closes the screen.
 */
class NickNameCallback extends VoidCallback {

    final ModifyNameActivity activity;
    final String nickName;

    NickNameCallback(ModifyNameActivity activity, String nickName) {
        this.activity = activity;
        this.nickName = nickName;
    }

    @Override
    public void success() {
        // Only the enum's ordinal is sent as the message's what, so the handler must compare
        // against the same ordinal; reordering handler_key changes the number sent.
        activity.uiHandler.sendEmptyMessage(ModifyNameActivity.handler_key.CHANGENAME_SUCCESS.ordinal());
    }

    @Override
    public void error(ACException e) {
        Log.e("changeNickName", "error:" + e.getErrorCode() + "-->" + e.getMessage());
        activity.ShowToast(activity.getString(R.string.set_failure));
    }
}
