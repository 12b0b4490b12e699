/*
 * Drives the start screen's settings step on the thread this handler is bound to. READSETTINGS
 * starts a background download, and the download thread posts back READSETTINGS_SUCCESS or
 * READSETTINGS_FAIL; both lead to loadNextPage. PAGE_CHANGE opens the login screen and closes this
 * one.
 */
package com.tordalor.loginmode.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dalrerel.suporairclear.config.Config;

import java.io.File;

class AppStartHandler extends Handler {
    final AppStartActivity activity;

    AppStartHandler(AppStartActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            // msg.what is taken as a handler_key ordinal; a value outside the enum's range throws,
            // the catch below swallows it, and the message is dropped.
            AppStartActivity.handler_key handlerKey = AppStartActivity.handler_key.values()[msg.what];
            switch (handlerKey) {
                case READSETTINGS:
                    new SettingsDownloadThread(this.activity, Config.getSettingJsonUrl(this.activity.getApplicationContext())).start();
                    break;
                case PAGE_CHANGE:
                    this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
                    this.activity.finish();
                    break;
                case READSETTINGS_SUCCESS:
                    this.activity.loadNextPage();
                    break;
                case READSETTINGS_FAIL:
                    // On failure, a setting.json saved by an earlier run is kept, and the default
                    // settings are written only when no such file exists, so the next page still
                    // has a file to read.
                    if (!new File(this.activity.getFilesDir(), "setting.json").exists()) {
                        this.activity.saveFile("setting.json", this.activity.defaultSettings());
                    }
                    this.activity.loadNextPage();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
