/*
 * Receives one device's timer tasks from the cloud and hands them to TimerSetActivity.showTimers,
 * together with the device id they were asked for; failure shows a toast.
 */
package com.dalrerel.suporairclear.activity;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACTimerTask;
import com.dalrerel.suporairclear.R;

import java.util.List;

/**
 * A device's timers, handed to the page.
 */
class TimerListCallback extends PayloadCallback<List<ACTimerTask>> {
    final TimerSetActivity activity;
    /**
     * Kept from the request because the task list alone doesn't say which device it belongs to.
     */
    final long deviceId;

    TimerListCallback(TimerSetActivity activity, long deviceId) {
        this.activity = activity;
        this.deviceId = deviceId;
    }

    @Override
    public void success(List<ACTimerTask> tasks) {
        activity.showTimers(deviceId, tasks);
    }

    @Override
    public void error(ACException e) {
        activity.ShowToast(activity.getString(R.string.timer_load_error));
    }
}
