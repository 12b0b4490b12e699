/*
 * Handles the cloud's answer to adding a timer task for TimerSetActivity: a toast either way, and
 * on success a fresh listing.
 */
package com.dalrerel.suporairclear.activity;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACTimerTask;
import com.dalrerel.suporairclear.R;

/**
 * A timer added: says so and lists the device's timers again.
 */
class TimerAddCallback extends PayloadCallback<ACTimerTask> {
    final TimerSetActivity activity;
    final long deviceId;

    TimerAddCallback(TimerSetActivity activity, long deviceId) {
        this.activity = activity;
        this.deviceId = deviceId;
    }

    @Override
    public void success(ACTimerTask task) {
        activity.ShowToast(activity.getString(R.string.add_success));
        // The new listing goes through TimerListCallback, which pushes the whole updated list into
        // the page's showTimers.
        activity.listTimers(deviceId);
    }

    @Override
    public void error(ACException e) {
        activity.ShowToast(activity.getString(R.string.add_failed));
    }
}
