/*
 * Connects the timer web page to TimerSetActivity. The device listing is answered at once as a
 * JSON string. Listing, adding and removing are wrapped in Runnables and posted with
 * runOnUiThread, so each JavaScript call returns before its cloud request even starts.
 */
package com.dalrerel.suporairclear.activity;

import android.webkit.JavascriptInterface;

/**
 * What the timer page may call ("app" in its JavaScript). Calls arrive off the main thread and are
 * passed to the screen on it; device and task ids come as strings, as JavaScript numbers cannot
 * hold every long.
 */
class TimerJsBridge {
    final TimerSetActivity activity;

    TimerJsBridge(TimerSetActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public String devices() {
        // Answers on the bridge's own thread, reading deviceId, deviceName and the cached device
        // list directly.
        return activity.devices();
    }

    @JavascriptInterface
    public void list(String deviceId) {
        activity.runOnUiThread(new TimerListRunnable(activity, deviceId));
    }

    /** timePoint "yyyy-MM-dd HH:mm:ss"; timeCycle once, day or week[0,...,6]; onOff 1 or 0. */
    @JavascriptInterface
    public void add(String deviceId, String timePoint, String timeCycle, int onOff) {
        activity.runOnUiThread(new TimerAddRunnable(activity, deviceId, timePoint, timeCycle, onOff));
    }

    @JavascriptInterface
    public void remove(String deviceId, String taskId) {
        activity.runOnUiThread(new TimerRemoveRunnable(activity, deviceId, taskId));
    }
}
