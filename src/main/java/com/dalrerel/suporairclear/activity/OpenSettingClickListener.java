/*
 * Positive button of the first-device dialog built in MainHandler: starts SettingActivity from the
 * handler's MainActivity. No flags are set on the intent, so settings opens above the current
 * screen.
 */
package com.dalrerel.suporairclear.activity;

import android.content.Intent;
import android.view.View;

import com.tordalor.loginmode.activity.SettingActivity;

class OpenSettingClickListener implements View.OnClickListener {

    private final MainHandler handler;

    OpenSettingClickListener(MainHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(handler.activity, SettingActivity.class);
        handler.activity.startActivity(intent);
    }
}
