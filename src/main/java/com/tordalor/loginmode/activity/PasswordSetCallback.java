/*
 * Handles the password reset reply, re-enabling the next button first. On true it toasts success,
 * clears stored user info, then opens Phone1Activity with the email and finishes. On false or on
 * error it shows the failure toast.
 */
package com.tordalor.loginmode.activity;

import android.content.Intent;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.application.MainApplication;

/** Callback to handle the result of the password reset request. */
class PasswordSetCallback extends PayloadCallback {
  private final  PasswordSetActivity activity;
  private final String email;

  PasswordSetCallback(PasswordSetActivity activity, String email) {
    this.activity = activity;
    this.email = email;
  }

  @Override
  public void success(Object object) {
    onSetPasswordResult((Boolean) object);
  }

  /**
   * Called with the result of the password reset request.
   */
  public void onSetPasswordResult(Boolean reset) {
    try {
      // The button becomes clickable again on every outcome, including error(), so the user can
      // retry.
      activity.nextButton.setClickable(true);
      if (reset) {
        activity.ShowToast(activity.getString(R.string.login_password_success));
        MainApplication.clearUserInfo();
        Intent intent = new Intent(activity, Phone1Activity.class);
        intent.putExtra("email", email);
        activity.startActivity(intent);
        activity.finish();
      } else {
        activity.ShowToast(activity.getString(R.string.login_password_error));
      }
    } catch (Exception e) {
      // Any exception in these steps is only printed, and the steps after the throwing one are
      // skipped.
      e.printStackTrace();
    }
  }

  @Override
  public void error(ACException exception) {
    activity.nextButton.setClickable(true);
    activity.ShowToast(activity.getString(R.string.login_password_error));
  }
}
