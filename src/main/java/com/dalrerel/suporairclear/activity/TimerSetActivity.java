/*
 * Bridge calls become timer-manager requests here. Every result comes back through a callback that
 * either re-lists the device's timers or pushes the list into the page as JSON. The set of devices
 * offered to the page is fixed from the intent extras, or read from ConstantCache.deviceList.
 */
package com.dalrerel.suporairclear.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.bradalin.cloudservice.AC;
import com.bradalin.service.ACDeviceMsg;
import com.bradalin.service.ACTimerTask;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.config.ConstantCache;
import com.dalrerel.suporairclear.model.DeviceInfo;
import com.tordalor.loginmode.activity.BaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The timers of one device ("deviceId", "deviceName"), or of all the user's devices when deviceId
 * is -1: the page at "url" lists, adds and removes them through the "app" JavaScript interface,
 * which calls the cloud's timer service.
 */
public class TimerSetActivity extends BaseActivity {
    /** The command a timer sends: {"on_off": 0 or 1}. */
    static final int COMMAND_CODE = 68;

    WebView webView;
    long deviceId;
    String deviceName;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        ConstantCache.appManager.pushActivity(this);
        setNavBtn(R.drawable.icon_back, 0);
        setTitle(R.string.timer);
        // -1 is both the default for a missing extra and the marker for all devices, so an intent
        // without deviceId shows every cached device.
        deviceId = getIntent().getLongExtra("deviceId", -1L);
        deviceName = getIntent().getStringExtra("deviceName");
        webView = (WebView) findViewById(R.id.web_page);
        webView.getSettings().setJavaScriptEnabled(true);
        // The interface is added before loadUrl because WebView only injects it into pages loaded
        // after it is added.
        webView.addJavascriptInterface(new TimerJsBridge(this), "app");
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /** [{id, name}] of the devices this page is for. */
    String devices() {
        JSONArray list = new JSONArray();
        try {
            if (deviceId != -1L) {
                list.put(new JSONObject().put("id", String.valueOf(deviceId)).put("name", deviceName));
            } else {
                for (DeviceInfo device : ConstantCache.deviceList) {
                    list.put(new JSONObject().put("id", String.valueOf(device.getDeviceId())).put("name", device.getDeviceName()));
                }
            }
        } catch (Exception e) {
            // A JSON failure is only logged; the entries added before it are still returned, and
            // at worst the result is "[]".
            e.printStackTrace();
        }
        return list.toString();
    }

    void listTimers(long id) {
        AC.timerMgr().listTasks(id, new TimerListCallback(this, id));
    }

    void addTimer(long id, String timePoint, String timeCycle, int onOff) {
        // The command body is a one-field JSON object. For example, onOff 0 builds {"on_off":0}
        // and names the task "off"; any value other than 1 is also named "off" but keeps its own
        // number in the body.
        byte[] command = ("{\"on_off\":" + onOff + "}").getBytes(StandardCharsets.UTF_8);
        AC.timerMgr().addTask(ACTimerTask.OP_TYPE.CLOUD, id, onOff == 1 ? "on" : "off", timePoint, timeCycle,
                new ACDeviceMsg(COMMAND_CODE, command), new TimerAddCallback(this, id));
    }

    void removeTimer(long id, long taskId) {
        // Success re-lists from the cloud instead of removing the row locally, so the page always
        // shows the cloud's current set.
        AC.timerMgr().deleteTask(id, taskId, new TimerDeleteCallback(this, id));
    }

    /** Hands the page one device's timers: showTimers(deviceId, [{taskId, timePoint, status}]). */
    void showTimers(long id, List<ACTimerTask> tasks) {
        JSONArray list = new JSONArray();
        try {
            for (ACTimerTask task : tasks) {
                list.put(new JSONObject().put("taskId", String.valueOf(task.getTaskId()))
                        .put("timePoint", task.getTimePoint()).put("status", task.getStatus()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The id is quoted as a JavaScript string and the array is spliced in as a literal, e.g.
        // showTimers('12', [{"taskId":"5",...}]); the null callback ignores the script's return
        // value.
        webView.evaluateJavascript("showTimers('" + id + "', " + list + ")", null);
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        // Only the left title-bar button is handled, by closing the screen; any other title-bar
        // tap does nothing.
        if (titleBar == TitleBar.LEFT) {
            finish();
        }
    }
}
