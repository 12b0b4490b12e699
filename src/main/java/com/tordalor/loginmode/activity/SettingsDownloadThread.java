/*
 * Downloads the settings JSON over HTTPS on a background thread and reports the outcome to the
 * start screen's handler. A 200 response is read in full, saved as setting.json and followed by
 * READSETTINGS_SUCCESS. Any other status or any exception sends READSETTINGS_FAIL, which
 * AppStartHandler answers by falling back to saved or default settings.
 */
package com.tordalor.loginmode.activity;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import com.tordalor.loginmode.utils.DebugLog;

public class SettingsDownloadThread extends Thread {
    final AppStartActivity activity;
    private String url;

    public SettingsDownloadThread(AppStartActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public void run() {
        try {
            // The cast requires an https URL; with a plain http URL it throws ClassCastException,
            // which the last catch reports as a failure.
            HttpsURLConnection conn = (HttpsURLConnection) new URL(this.url).openConnection();
            // Connecting may wait up to 3 seconds and each read up to 4 seconds, which bounds how
            // long startup waits on the network at each step.
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(4000);
            conn.setRequestMethod("GET");
            conn.connect();
            if (conn.getResponseCode() == HttpsURLConnection.HTTP_OK) {
                DebugLog.logInfo("请求成功");
                // If saving or closing throws, the catch below sends FAIL instead of SUCCESS; the
                // stream is closed either way.
                try (InputStream inputStream = conn.getInputStream()) {
                    this.activity.saveFile("setting.json", AppStartActivity.readStream(inputStream));
                }
                this.activity.handler.sendEmptyMessage(AppStartActivity.handler_key.READSETTINGS_SUCCESS.ordinal());
            } else {
                DebugLog.logError("请求失败");
                this.activity.handler.sendEmptyMessage(AppStartActivity.handler_key.READSETTINGS_FAIL.ordinal());
            }
            conn.disconnect();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            this.activity.handler.sendEmptyMessage(AppStartActivity.handler_key.READSETTINGS_FAIL.ordinal());
        } catch (IOException e) {
            e.printStackTrace();
            this.activity.handler.sendEmptyMessage(AppStartActivity.handler_key.READSETTINGS_FAIL.ordinal());
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.handler.sendEmptyMessage(AppStartActivity.handler_key.READSETTINGS_FAIL.ordinal());
        }
    }
}
