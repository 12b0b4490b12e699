/*
 * Runs when a notifyFastReport request succeeds. It tells the caller once, then reposts the same
 * task on the manager's handler, so the request is renewed every 60 seconds until it is cancelled.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACMsg;

import java.util.concurrent.TimeUnit;

class NotifyFastReportListener implements ACMsgListener {
    NotifyFastReportListener(NotifyFastReportTask task) {
        this.task = task;
    }

    /**
     * Success is reported before the callback is cleared, so the caller is told once.
     */
    public void finish(ACMsg msg) {
        this.task.callbackDelegate.success();
        this.task.callback = null;
        // Schedules the next renewal in 60 s. Nothing is reposted when finish is not reached or
        // the task was cancelled meanwhile.
        if(this.task.manager.mHandler != null && !this.task.cancelled) {
            this.task.manager.mHandler.postDelayed(this.task, TimeUnit.SECONDS.toMillis(60L));
        }

    }

    final NotifyFastReportTask task;
}
