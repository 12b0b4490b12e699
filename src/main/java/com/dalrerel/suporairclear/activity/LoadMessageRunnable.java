/*
 * Fetches one message by its id through the activity's messageManager; the MessageCallback that
 * gets the reply receives this runnable.
 */
package com.dalrerel.suporairclear.activity;

class LoadMessageRunnable implements Runnable{

    final String messageId;
    final MessageListActivity activity;
    LoadMessageRunnable(MessageListActivity activity, String id) {
        this.activity  = activity;
        this.messageId  = id;
    }

    @Override
    public void run() {
        activity.messageManager.fetchMessage(messageId, new MessageCallback(this));
    }
}
