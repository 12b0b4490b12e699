/*
 * When the password field loses focus, the login screen's bottom layout is shown again; gaining
 * focus leaves it as it is.
 */
package com.tordalor.loginmode.activity;

import android.view.View;

class LoginPasswordFocusListener implements android.view.View.OnFocusChangeListener {
    final LoginActivity activity;

    @Override
    public void onFocusChange(View view, boolean flag) {
        if (!flag) {
            activity.bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    LoginPasswordFocusListener(LoginActivity loginactivity) {
        activity = loginactivity;
    }
}
