/*
 * A tap on the forgot-password link opens PasswordSetActivity. The sign-in screen is not finished,
 * so it stays beneath the new screen.
 */
package com.tordalor.loginmode.activity;

import android.content.Intent;
import android.view.View;

class LoginForgotClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginForgotClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, PasswordSetActivity.class));
    }
}
