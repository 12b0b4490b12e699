/*
 * Moves a remove-timer request onto the main thread and parses both ids from decimal strings
 * before calling removeTimer.
 */
package com.dalrerel.suporairclear.activity;

class TimerRemoveRunnable implements Runnable {
    final TimerSetActivity activity;
    final String deviceId;
    final String taskId;

    TimerRemoveRunnable(TimerSetActivity activity, String deviceId, String taskId) {
        this.activity = activity;
        this.deviceId = deviceId;
        this.taskId = taskId;
    }

    @Override
    public void run() {
        // If either id fails to parse, the exception is thrown before any cloud call is made.
        activity.removeTimer(Long.parseLong(deviceId), Long.parseLong(taskId));
    }
}
