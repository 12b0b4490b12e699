/*
 * Handles the cloud's answer to deleting a timer task: success re-lists the device's timers so the
 * page drops the removed one, and failure shows a toast.
 */
package com.dalrerel.suporairclear.activity;

import com.bradalin.cloudservice.VoidCallback;
import com.bradalin.service.ACException;
import com.dalrerel.suporairclear.R;

/**
 * A timer removed: lists the device's timers again.
 */
class TimerDeleteCallback extends VoidCallback {
    final TimerSetActivity activity;
    final long deviceId;

    TimerDeleteCallback(TimerSetActivity activity, long deviceId) {
        this.activity = activity;
        this.deviceId = deviceId;
    }

    @Override
    public void success() {
        activity.listTimers(deviceId);
    }

    @Override
    public void error(ACException e) {
        // The failure toast uses the timer-loading message, not one about deletion.
        activity.ShowToast(activity.getString(R.string.timer_load_error));
    }
}
