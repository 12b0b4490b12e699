/*
 * Checks the timer page end to end: it is opened with the intent the More screen starts, and the
 * test then calls the page's JavaScript bridge directly, as the web page would, reading the
 * replies from the last script the activity evaluated in its WebView. The bridge reports the
 * devices held in ConstantCache, so that list is filled first. A second page built from the same
 * intent must list the timer again, which shows timers come from the cloud and not from the first
 * page's memory; removal is checked through the same reply.
 */
package com.dalrerel.suporairclear.activity;

import static com.dalrerel.suporairclear.AppCloud.login;
import static com.dalrerel.suporairclear.AppCloud.newPhone;
import static com.dalrerel.suporairclear.AppCloud.result;
import static com.dalrerel.suporairclear.AppCloud.tap;
import static com.dalrerel.suporairclear.AppCloud.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bradalin.cloudservice.AC;
import com.bradalin.service.ACUserDevice;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.config.ConstantCache;
import com.dalrerel.suporairclear.model.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The timer page opened from the "more" menu: a timer added through the page's interface is listed
 * again when the page reopens, and is gone once removed.
 */
@RunWith(RobolectricTestRunner.class)
public class TimerSetActivityTest {

    @Test
    public void addedTimerIsListedAfterReopening() throws Exception {
        login(newPhone());
        DeviceInfo device = new DeviceInfo();
        device.setDeviceId(bindDevice().getDeviceId());
        device.setDeviceName("Hall");
        // ConstantCache is static and outlives a single test, so it is cleared before the one
        // known device is added.
        ConstantCache.deviceList.clear();
        ConstantCache.deviceList.add(device);
        String id = String.valueOf(device.getDeviceId());

        Intent intent = timerIntentFromMore();
        TimerSetActivity page = Robolectric.buildActivity(TimerSetActivity.class, intent).setup().get();
        // The loaded asset confirms the intent from More opened the timer list page.
        assertEquals("file:///android_asset/appointment-list.html", shadowOf(page.webView).getLastLoadedUrl());
        TimerJsBridge app = bridge(page);
        // The cached devices come back as JSON, with the id as a string.
        assertEquals("[{\"id\":\"" + id + "\",\"name\":\"Hall\"}]", app.devices());
        app.add(id, "2026-12-16 08:00:00", "day", 1);
        // The reply arrives later as evaluated script; seeing the time in it shows the add reached
        // the cloud and came back.
        until(() -> js(page).contains("08:00:00"));
        page.finish();

        TimerSetActivity again = Robolectric.buildActivity(TimerSetActivity.class, intent).setup().get();
        bridge(again).list(id);
        until(() -> js(again).startsWith("showTimers('" + id + "'"));
        assertTrue(js(again).contains("2026-12-16 08:00:00"));

        // Pulls the digits of taskId out of the showTimers script; the greedy pattern would pick
        // the last timer if there were several, but here there is one.
        String taskId = js(again).replaceAll(".*\"taskId\":\"(\\d+)\".*", "$1");
        bridge(again).remove(id, taskId);
        // An empty array means the cloud holds no timer for the device any more.
        until(() -> js(again).equals("showTimers('" + id + "', [])"));
    }

    private static Intent timerIntentFromMore() {
        com.tordalor.loginmode.activity.MoreActivity more =
                Robolectric.buildActivity(com.tordalor.loginmode.activity.MoreActivity.class).setup().get();
        tap(more.findViewById(R.id.more_timer_row));
        return shadowOf(more).getNextStartedActivity();
    }

    private static TimerJsBridge bridge(TimerSetActivity page) {
        // "app" is the name under which the page's bridge is registered on the WebView.
        return (TimerJsBridge) shadowOf(page.webView).getJavascriptInterface("app");
    }

    private static String js(TimerSetActivity page) {
        String last = shadowOf(page.webView).getLastEvaluatedJavascript();
        // Null becomes empty so the waits can call contains and startsWith before any script has
        // run.
        return last == null ? "" : last;
    }

    private static ACUserDevice bindDevice() {
        return result(cb -> AC.bindMgr().bindDevice("rowentaxl", "PHY" + System.nanoTime(), "Hall", cb));
    }
}
