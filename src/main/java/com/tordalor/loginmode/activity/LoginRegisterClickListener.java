/*
 * Attached to the register link of LoginActivity. A tap starts AgreementActivity, and the sign-in
 * screen stays open beneath it.
 */
package com.tordalor.loginmode.activity;

import android.content.Intent;
import android.view.View;

/**
 * Registering starts with the terms of use.
 */
class LoginRegisterClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginRegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, AgreementActivity.class));
    }
}
