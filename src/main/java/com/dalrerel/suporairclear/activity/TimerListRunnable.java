/*
 * Moves a list-timers request from the bridge thread to the main thread, parsing the string id
 * there.
 */
package com.dalrerel.suporairclear.activity;

class TimerListRunnable implements Runnable {
    final TimerSetActivity activity;
    final String deviceId;

    TimerListRunnable(TimerSetActivity activity, String deviceId) {
        this.activity = activity;
        this.deviceId = deviceId;
    }

    @Override
    public void run() {
        activity.listTimers(Long.parseLong(deviceId));
    }
}
