/*
 * Carries one add-timer request from the JavaScript bridge thread onto the main thread, where run
 * calls TimerSetActivity.addTimer.
 */
package com.dalrerel.suporairclear.activity;

class TimerAddRunnable implements Runnable {
    final TimerSetActivity activity;
    final String deviceId;
    final String timePoint;
    final String timeCycle;
    final int onOff;

    TimerAddRunnable(TimerSetActivity activity, String deviceId, String timePoint, String timeCycle, int onOff) {
        this.activity = activity;
        this.deviceId = deviceId;
        this.timePoint = timePoint;
        this.timeCycle = timeCycle;
        this.onOff = onOff;
    }

    @Override
    public void run() {
        // The id arrives as a decimal string; a non-numeric one makes parseLong throw
        // NumberFormatException inside run.
        activity.addTimer(Long.parseLong(deviceId), timePoint, timeCycle, onOff);
    }
}
