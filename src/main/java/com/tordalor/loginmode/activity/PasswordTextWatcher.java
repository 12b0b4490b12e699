/*
 * Re-checks the account input after every edit on the password-set screen. The clear button shows
 * only for non-empty text. inputValid is stored as non-empty and passing
 * InputValidator.isValidAccount, and PasswordNextClickListener reads that flag before acting.
 */
package com.tordalor.loginmode.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.tordalor.loginmode.utils.InputValidator;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.config.AppConstant;

/** Validates the account input and toggles the next button on the password-set screen. */
class PasswordTextWatcher implements TextWatcher {
  private final PasswordSetActivity activity;

  PasswordTextWatcher(PasswordSetActivity activity) {
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable edittable) {
    activity.accountInput.setTypeface(AppConstant.ubuntuMedium);
    try {
      if (!activity.accountInput.getText().toString().isEmpty()) {
        activity.clearButton.setVisibility(View.VISIBLE);
      } else {
        activity.clearButton.setVisibility(View.GONE);
      }
      activity.inputValid = !activity.accountInput.getText().toString().isEmpty()
          && InputValidator.isValidAccount(activity.accountInput.getText().toString());

      // For example, an empty field gives a GONE clear button, inputValid false and gray_button.
      // Valid text gives yellow_button.
      if (activity.inputValid) {
        activity.nextButton.setBackgroundResource(R.drawable.yellow_button);
      } else {
        activity.nextButton.setBackgroundResource(R.drawable.gray_button);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
