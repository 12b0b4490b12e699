/*
 * Ends a single-message request from LoadMessageRunnable. Success passes the reply's "message"
 * object to MessageListActivity.showMessage, which opens it in a dialog; failure shows the
 * message_load_error toast. No loading dialog is touched either way.
 */
package com.dalrerel.suporairclear.activity;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMsg;
import com.dalrerel.suporairclear.R;

/**
 * Opens the fetched message on the screen, or tells why it cannot.
 */
class MessageCallback extends PayloadCallback<ACMsg> {

    final LoadMessageRunnable runnable;

    MessageCallback(LoadMessageRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void success(ACMsg msg) {
        runnable.activity.showMessage(msg.getACObject("message"));
    }

    @Override
    public void error(ACException e) {
        runnable.activity.ShowToast(runnable.activity.getString(R.string.message_load_error));
    }
}
