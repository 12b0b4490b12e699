/*
 * Watches the password field on the registration screen and keeps passwordCheck and confirmCheck
 * in step with it. It then recomputes formValid and the register button's background from all
 * three checks, the same way PhoneNumberWatcher does, so the confirm match is re-evaluated
 * whenever the password changes.
 */
package com.tordalor.loginmode.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.tordalor.loginmode.utils.InputValidator;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.config.AppConstant;

class PhonePasswordWatcher implements TextWatcher {
    final PhoneActivity activity;

    PhonePasswordWatcher(PhoneActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        this.activity.passwordInput.setTypeface(AppConstant.ubuntuLight);
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        this.activity.passwordInput.setTypeface(AppConstant.ubuntuRegular);
    }

    public void afterTextChanged(Editable editable) {
        this.activity.passwordInput.setTypeface(AppConstant.ubuntuMedium);
        // For a valid password, a confirm field that is empty or holds a different string clears
        // confirmCheck; an equal, nonempty confirm sets it.
        if (!this.activity.passwordInput.getText().toString().isEmpty() && InputValidator.isValidPassword(this.activity.passwordInput.getText().toString())) {
            if (!this.activity.passwordCheck.isChecked()) {
                this.activity.passwordCheck.setChecked(true);
            }
            if (!this.activity.passwordInput.getText().toString().isEmpty() && !this.activity.confirmInput.getText().toString().isEmpty() && this.activity.confirmInput.getText().toString().equals(this.activity.passwordInput.getText().toString())) {
                this.activity.confirmCheck.setChecked(true);
            } else if (this.activity.confirmCheck.isChecked()) {
                this.activity.confirmCheck.setChecked(false);
            }
        } else if (this.activity.passwordCheck.isChecked()) {
            this.activity.passwordCheck.setChecked(false);
            this.activity.confirmCheck.setChecked(false);
        }
        this.activity.formValid = (this.activity.confirmCheck.isChecked() && this.activity.passwordCheck.isChecked() && this.activity.phoneCheck.isChecked()) ?
                true : false;
        if (this.activity.formValid) {
            this.activity.registerButton.setBackgroundResource(R.drawable.chose_border_radius);
        } else {
            this.activity.registerButton.setBackgroundResource(R.drawable.chose_border_radius_unselect);
        }
    }
}
