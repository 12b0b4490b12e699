package com.tordalor.loginmode.activity;

import android.view.View;

/** Listener for the clear button of the account input on the password-set screen. */
class PasswordClearClickListener implements View.OnClickListener {
  private final PasswordSetActivity activity;

  PasswordClearClickListener(PasswordSetActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Clears the account text and hides the clear button, but does not change inputValid.
    activity.accountInput.setText("");
    activity.clearButton.setVisibility(View.GONE);
  }
}
