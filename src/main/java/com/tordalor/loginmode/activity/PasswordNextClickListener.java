/*
 * Handles the next button on the password-set screen. It does nothing until the watcher has set
 * inputValid, then stores the trimmed account and asks accountMgr whether that account exists.
 */
package com.tordalor.loginmode.activity;

import android.view.View;

/** Listener for the next button on the password-set screen. */
class PasswordNextClickListener implements View.OnClickListener {
  final PasswordSetActivity activity;

  PasswordNextClickListener(PasswordSetActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (!activity.inputValid) {
      return;
    }
    activity.account = activity.accountInput.getText().toString().trim();
    activity.accountMgr.checkExist(activity.account, new PasswordCheckExistCallback(this));
  }
}
