/*
 * Toggles whether the new-password field shows plain text. Each click flips the toggle's activated
 * state, then picks the plain or masked transformation from the new state.
 */
package com.tordalor.loginmode.activity;

import android.text.Editable;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

class ChangePasswordVisibilityListener implements View.OnClickListener {
    final ChangepasswordActivity activity;

    ChangePasswordVisibilityListener(ChangepasswordActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.passwordToggle.setActivated(!this.activity.passwordToggle.isActivated());
        this.activity.passwordInput.setTransformationMethod(this.activity.passwordToggle.isActivated() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        Editable etext = this.activity.passwordInput.getText();
        // Places the cursor after the last character, so typing continues at the end after the
        // switch.
        Selection.setSelection(etext, etext.length());
    }
}
