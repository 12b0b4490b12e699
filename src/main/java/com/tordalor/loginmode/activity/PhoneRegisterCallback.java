/*
 * Handles the registration reply for PhoneActivity. On success it closes any loading dialog,
 * re-enables the register button, replaces stored user info with the returned id and name plus the
 * entered phone, toasts, runs afterRegister, then opens LoginActivity and finishes. On error it
 * closes the dialog, makes the button clickable again and picks a response by error code.
 */
package com.tordalor.loginmode.activity;

import android.content.Intent;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACUserInfo;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.application.MainApplication;
import com.dalrerel.suporairclear.model.UserInfo;

class PhoneRegisterCallback extends PayloadCallback {
  private final PhoneActivity activity;

  PhoneRegisterCallback(PhoneActivity activity) {
    this.activity = activity;
  }

  @Override
  public void success(Object object) {
    onRegisterSuccess((ACUserInfo) object);
  }

  public void onRegisterSuccess(ACUserInfo result) {
    try {
      if (activity.loadingDialog != null) {
        activity.loadingDialog.dismiss();
      }
      activity.registerButton.setEnabled(true);
      MainApplication.clearUserInfo();
      MainApplication.setUserInfo(new UserInfo(result.getUserId(),
              result.getName(), activity.phone));
      activity.ShowToast(activity.getString(R.string.phone_verify_success));
      activity.afterRegister();
      Intent intent = new Intent(activity, LoginActivity.class);
      activity.startActivity(intent);
      activity.finish();
    } catch (Exception e) {
      // Any exception is only printed, and the later steps, such as opening LoginActivity, are
      // then skipped.
      e.printStackTrace();
    }
  }

  @Override
  public void error(ACException exception) {
    if (activity.loadingDialog != null) {
      activity.loadingDialog.dismiss();
    }
    activity.registerButton.setClickable(true);

    // Codes 5000 and 3502 get their own toasts, and 5001 and 2015 go to activity handlers. Any
    // other code, for example 4000, shows the generic register_error_info toast.
    if (exception.getErrorCode() == 5000) {
      activity.ShowToast(activity.getString(R.string.error_phone_format));
    } else if (exception.getErrorCode() == 5001) {
      activity.onError5001();
    } else if (exception.getErrorCode() == 3502) {
      activity.ShowToast(activity.getString(R.string.phone_has_existed));
    } else if (exception.getErrorCode() == 2015) {
      activity.onError2015();
    } else {
      activity.ShowToast(activity.getString(R.string.register_error_info));
    }
  }
}
