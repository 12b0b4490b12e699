/*
 * Reacts to edits on the registration form by moving confirmInput's typeface through light,
 * regular and medium. confirmCheck is set when both passwords are filled, the confirm text passes
 * InputValidator.isValidPassword and the two texts match. formValid is then recomputed from the
 * three checks, and the register button's background is switched.
 */
package com.tordalor.loginmode.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.tordalor.loginmode.utils.InputValidator;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.config.AppConstant;

class PhoneTextWatcher implements TextWatcher {
  private final PhoneActivity activity;

  PhoneTextWatcher(PhoneActivity activity) {
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    activity.confirmInput.setTypeface(AppConstant.ubuntuLight);
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    activity.confirmInput.setTypeface(AppConstant.ubuntuRegular);
  }

  @Override
  public void afterTextChanged(Editable edittable) {
    activity.confirmInput.setTypeface(AppConstant.ubuntuMedium);

    boolean pwdEmpty = activity.passwordInput.getText().toString().isEmpty();
    boolean confirmEmpty = activity.confirmInput.getText().toString().isEmpty();
    boolean pwdMatch = false;
    // For example, password "abc123" with confirm "abc12" does not match, so confirmCheck is
    // cleared. Typing the final "3" makes them equal, and the check is set if the validator
    // accepts the text.
    if (!pwdEmpty && !confirmEmpty
        && InputValidator.isValidPassword(activity.confirmInput.getText().toString())
        && activity.confirmInput.getText().toString().equals(activity.passwordInput.getText().toString())) {
      pwdMatch = true;
    }
    if (pwdMatch) {
      activity.confirmCheck.setChecked(true);
    } else {
      // This unchecks only when the box is currently checked, so an already unchecked box gets no
      // setChecked call.
      if (activity.confirmCheck.isChecked()) {
        activity.confirmCheck.setChecked(false);
      }
    }

    // The same rule as the phone and password watchers: if any check is unchecked, the register
    // button turns grey.
    activity.formValid = activity.confirmCheck.isChecked() && activity.phoneCheck.isChecked()
        && activity.passwordCheck.isChecked();

    if (activity.formValid) {
      activity.registerButton.setBackgroundResource(R.drawable.chose_border_radius);
    } else {
      activity.registerButton.setBackgroundResource(R.drawable.chose_border_radius_unselect);
    }
  }
}
