package com.dalrerel.suporairclear.activity;

import android.content.Intent;
import android.view.View;

class OpenSettingClickListener implements View.OnClickListener {

    private final MainHandler handler;

    OpenSettingClickListener(MainHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        // The positive button of the first-device dialog; SettingActivity is started from the
        // activity held by the handler.
        // SettingActivity comes with issue 10; named by class name until both are in one build.
        Intent intent = new Intent().setClassName(handler.activity, "com.tordalor.loginmode.activity.SettingActivity");
        handler.activity.startActivity(intent);
    }
}
