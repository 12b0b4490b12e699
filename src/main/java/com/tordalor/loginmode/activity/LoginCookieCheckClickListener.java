/*
 * Records that the cookie notice was acknowledged by saving the string Checked under the
 * cookieCheck preference. Each click writes the same value again.
 */
package com.tordalor.loginmode.activity;

import android.view.View;

import com.bradalin.utils.PreferencesUtils;
import com.dalrerel.suporairclear.application.MainApplication;

class LoginCookieCheckClickListener implements android.view.View.OnClickListener {
    final LoginActivity activity;

    @Override
    public void onClick(View view) {
        PreferencesUtils.putString(MainApplication.getInstance(), "cookieCheck", "Checked");
    }

    LoginCookieCheckClickListener(LoginActivity loginactivity) {
        activity = loginactivity;
    }
}
