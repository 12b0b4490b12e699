/*
 * Ends a message-list request started by LoadMessagesRunnable, reaching MessageListActivity
 * through the runnable's activity field. Both outcomes hide the loading dialog first; success
 * passes the reply's "messages" list to showMessages, and failure shows the message_load_error
 * toast and leaves the list as it was.
 */
package com.dalrerel.suporairclear.activity;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMsg;
import com.dalrerel.suporairclear.R;

/**
 * Hands the message list to the screen, or tells why there is none.
 */
class LoadMessagesCallback extends PayloadCallback<ACMsg> {

    final LoadMessagesRunnable runnable;

    LoadMessagesCallback(LoadMessagesRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void success(ACMsg msg) {
        runnable.activity.dimissDialog();
        runnable.activity.showMessages(msg.getList("messages"));
    }

    @Override
    public void error(ACException e) {
        runnable.activity.dimissDialog();
        runnable.activity.ShowToast(runnable.activity.getString(R.string.message_load_error));
    }
}
