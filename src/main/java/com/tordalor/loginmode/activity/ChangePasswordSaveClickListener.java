/*
 * The save button's listener. It only calls changePassword, which does every check before anything
 * is sent.
 */
package com.tordalor.loginmode.activity;

import android.view.View;

class ChangePasswordSaveClickListener implements View.OnClickListener {
    final ChangepasswordActivity activity;

    ChangePasswordSaveClickListener(ChangepasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.changePassword();
    }
}
