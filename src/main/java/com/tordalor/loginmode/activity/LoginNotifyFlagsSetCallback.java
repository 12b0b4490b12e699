/*
 * Receives the outcome of LoginActivity.updateNotifyFlags(). Success does nothing; the error path
 * writes the error code under the "Login" tag, and the user is shown nothing.
 */
package com.tordalor.loginmode.activity;

import android.util.Log;

import com.bradalin.cloudservice.VoidCallback;
import com.bradalin.service.ACException;

/**
 * The default notify flags written: a failure is only logged.
 */
class LoginNotifyFlagsSetCallback extends VoidCallback {
    final LoginActivity activity;

    LoginNotifyFlagsSetCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success() {
    }

    @Override
    public void error(ACException e) {
        Log.e("Login", "setUserProfile: " + e.getErrorCode());
    }
}
