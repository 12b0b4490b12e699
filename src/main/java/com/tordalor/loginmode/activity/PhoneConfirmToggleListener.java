/*
 * Toggles whether the confirm-password field shows its text. The state is kept only in the toggle
 * view's activated flag.
 */
package com.tordalor.loginmode.activity;

import android.text.Editable;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

class PhoneConfirmToggleListener implements View.OnClickListener {
  private final PhoneActivity activity;

  PhoneConfirmToggleListener(PhoneActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.confirmToggle.setActivated(!activity.confirmToggle.isActivated());
    // Activated means visible: HideReturnsTransformationMethod shows plain text, and
    // PasswordTransformationMethod masks it.
    activity.confirmInput.setTransformationMethod(
        activity.confirmToggle.isActivated() ? HideReturnsTransformationMethod.getInstance()
            : PasswordTransformationMethod.getInstance()
    );
    // Puts the cursor back at the end after the swap, so typing continues after the last
    // character.
    Editable etable = activity.confirmInput.getText();
    Selection.setSelection(etable, etable.length());
  }
}
