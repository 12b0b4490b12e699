/*
 * When the username field loses focus, the listener checks its text, warns if it is invalid and
 * then shows the bottom layout again.
 */
package com.tordalor.loginmode.activity;

import android.view.View;

import com.tordalor.loginmode.utils.InputValidator;
import com.dalrerel.suporairclear.R;

class LoginUsernameFocusListener implements android.view.View.OnFocusChangeListener {
    final LoginActivity activity;

    @Override
    public void onFocusChange(View view, boolean flag) {
        if (!flag) {
            // Empty text is also passed to InputValidator, so leaving the field blank warns only
            // if the validator rejects empty input.
            if (!InputValidator.isValid(activity.usernameEdit.getText().toString())) {
                activity.showMessage(activity.getString(R.string.login_username_invalid));
            }
            // The bottom layout is restored whether or not the name is valid.
            activity.bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    LoginUsernameFocusListener(LoginActivity loginactivity) {
        activity = loginactivity;
    }
}
