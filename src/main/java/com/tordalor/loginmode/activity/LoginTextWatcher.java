/*
 * Watches the login text fields. Each edit changes both fields' typeface to light, then regular,
 * then medium across the three TextWatcher callbacks. After every change the watcher decides again
 * whether login is allowed, and it always sets canLogin and the login button's drawable together.
 */
package com.tordalor.loginmode.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.tordalor.loginmode.utils.InputValidator;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.config.AppConstant;

class LoginTextWatcher implements TextWatcher {
    final LoginActivity activity;

    @Override
    public void beforeTextChanged(CharSequence charsequence, int start, int count, int after) {
        // Both fields are restyled whichever one changed.
        activity.usernameEdit.setTypeface(AppConstant.ubuntuLight);
        activity.passwordEdit.setTypeface(AppConstant.ubuntuLight);
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int start, int before, int count) {
        activity.usernameEdit.setTypeface(AppConstant.ubuntuRegular);
        activity.passwordEdit.setTypeface(AppConstant.ubuntuRegular);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // afterTextChanged runs last, so medium is the typeface that stays after each edit.
        activity.usernameEdit.setTypeface(AppConstant.ubuntuMedium);
        activity.passwordEdit.setTypeface(AppConstant.ubuntuMedium);
        try {
            // login is enabled only with a valid username and a non-empty password
            if (!activity.usernameEdit.getText().toString().isEmpty() && InputValidator.isValid(activity.usernameEdit.getText().toString()))
            {
                // For example, a valid username with an empty password keeps the grey button and
                // canLogin false. Typing one password character switches both to the active state.
                if (activity.passwordEdit.getText().toString().isEmpty())
                {
                    activity.loginButton.setBackgroundResource(R.drawable.signin_btn_gray);
                    activity.canLogin = false;
                } else
                {
                    activity.loginButton.setBackgroundResource(R.drawable.signin_btn);
                    activity.canLogin = true;
                }
            } else {
                activity.loginButton.setBackgroundResource(R.drawable.signin_btn_gray);
                activity.canLogin = false;
            }
        } catch (Exception exception) {
            // If validation throws, canLogin and the button keep their previous state.
            exception.printStackTrace();
        }
    }

    LoginTextWatcher(LoginActivity loginactivity) {
        activity = loginactivity;
    }
}
