/*
 * Shows the activity's dialog first, then requests the whole message list; LoadMessagesCallback
 * receives this runnable.
 */
package com.dalrerel.suporairclear.activity;

class LoadMessagesRunnable implements Runnable{


    final MessageListActivity activity;
    LoadMessagesRunnable(MessageListActivity activity) {
        this.activity  = activity;
    }

    @Override
    public void run() {
        activity.showDialog();
        activity.messageManager.fetchMessageList(new LoadMessagesCallback(this));
    }
}
