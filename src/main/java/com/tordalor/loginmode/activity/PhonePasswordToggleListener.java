/*
 * Toggles whether the password field shows its text. The state is kept only in the toggle view's
 * activated flag.
 */
package com.tordalor.loginmode.activity;

import android.text.Editable;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

class PhonePasswordToggleListener implements View.OnClickListener {
  private final PhoneActivity activity;

  PhonePasswordToggleListener(PhoneActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.passwordToggle.setActivated(!activity.passwordToggle.isActivated());
    // Activated means visible: HideReturnsTransformationMethod shows plain text, and
    // PasswordTransformationMethod masks it.
    activity.passwordInput.setTransformationMethod(
        activity.passwordToggle.isActivated() ? HideReturnsTransformationMethod.getInstance()
            : PasswordTransformationMethod.getInstance()
    );
    // Puts the cursor back at the end after the swap, so typing continues after the last
    // character.
    Editable etable = activity.passwordInput.getText();
    Selection.setSelection(etable, etable.length());
  }
}
