package com.tordalor.loginmode.activity;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.dalrerel.suporairclear.R;

/** Callback to check if the account exists, then continue or report it missing. */
class PasswordCheckExistCallback extends PayloadCallback {
  private final PasswordNextClickListener clickListener;

  PasswordCheckExistCallback(PasswordNextClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public void success(Object object) {
    onCheckExistResult((Boolean) object);
  }

  /**
   * Called with whether the entered account exists.
   */
  public void onCheckExistResult(Boolean exist) {
    // The payload is unboxed, so a null result throws; false stops with a toast and no reset.
    if (!exist) {
      clickListener.activity.ShowToast(clickListener.activity.getString(R.string.phone_not_exist));
      return;
    }
    // Uses the account saved by the click listener, not the current field text.
    clickListener.activity.resetPassword(clickListener.activity.account);
  }

  @Override
  public void error(ACException exception) {
    // A query failure shows its own message and never resets.
    clickListener.activity.ShowToast(clickListener.activity.getString(R.string.query_error_info));
  }
}
