/*
 * Sends the start screen to the login screen whatever the cloud call returns. Success and error
 * both start LoginActivity and then finish every activity tracked by the shared app manager; the
 * message payload is not read.
 */
package com.tordalor.loginmode.activity;

import android.content.Intent;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMsg;
import com.dalrerel.suporairclear.config.ConstantCache;

class AppStartLoginCallback extends PayloadCallback<ACMsg> {
    final AppStartActivity activity;

    AppStartLoginCallback(AppStartActivity activity) {
        this.activity = activity;
    }

    public void success(ACMsg msg) {
        navigateToLogin(msg);
    }

    public void error(ACException e) {
        this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
        ConstantCache.appManager.finishAllActivities();
    }

    /**
     * Starts the new screen before finishing the others, the same order as in error.
     */
    public void navigateToLogin(ACMsg msg) {
        this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
        ConstantCache.appManager.finishAllActivities();
    }
}
