/*
 * Callback given to every notifyFastReport request. It reads task.callback when a result arrives,
 * so once NotifyFastReportListener has cleared it, later renewals stay silent.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACException;

/**
 * Passes results to the task's current callback, which is null after the first success.
 */
class NotifyFastReportDelegate extends VoidCallback {
    NotifyFastReportDelegate(NotifyFastReportTask task) {
        this.task = task;
    }

    /**
     * Renewals run after the callback is cleared, so the caller hears only about the first
     * request.
     */
    public void success() {
        if(this.task.callback != null) {
            this.task.callback.success();
        }

    }

    public void error(ACException e) {
        // Errors are also dropped after the first success, including failures of later renewals.
        if(this.task.callback != null) {
            this.task.callback.error(e);
        }

    }

    final NotifyFastReportTask task;
}
