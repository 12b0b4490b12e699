/*
 * Opens CookiesActivity from the login screen. The login screen is not finished, so Back returns
 * to it.
 */
package com.tordalor.loginmode.activity;

import android.content.Intent;
import android.view.View;

class LoginCookiesClickListener implements android.view.View.OnClickListener {
    final LoginActivity activity;

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, CookiesActivity.class);
        activity.startActivity(intent);
    }

    LoginCookiesClickListener(LoginActivity loginactivity) {
        activity = loginactivity;
    }
}
