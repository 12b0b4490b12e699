/*
 * Forwards a tap on the sign-in button to LoginActivity.login(), which decides whether anything
 * happens.
 */
package com.tordalor.loginmode.activity;

import android.view.View;

class LoginButtonClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginButtonClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.login();
    }
}
