/*
 * Toggles whether the confirm-password field shows plain text. Each click flips the confirm
 * toggle's activated state, then picks the plain or masked transformation from the new state.
 */
package com.tordalor.loginmode.activity;

import android.text.Editable;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

class ConfirmPasswordVisibilityListener implements View.OnClickListener {
    final ChangepasswordActivity activity;

    ConfirmPasswordVisibilityListener(ChangepasswordActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.confirmToggle.setActivated(!this.activity.confirmToggle.isActivated());
        this.activity.confirmInput.setTransformationMethod(this.activity.confirmToggle.isActivated() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        Editable etext = this.activity.confirmInput.getText();
        // Places the cursor after the last character, so typing continues at the end after the
        // switch.
        Selection.setSelection(etext, etext.length());
    }
}
