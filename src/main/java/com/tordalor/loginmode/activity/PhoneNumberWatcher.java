/*
 * Watches the phone field on the registration screen. On each edit it restyles the text, shows the
 * clear button only while there is text, sets phoneCheck from the phone's validity, and recomputes
 * formValid from all three checks. PhonePasswordWatcher updates the same flag, so formValid and
 * the register button's background follow whichever field changed last.
 */
package com.tordalor.loginmode.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.tordalor.loginmode.utils.InputValidator;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.config.AppConstant;

class PhoneNumberWatcher implements TextWatcher {
    final PhoneActivity activity;

    PhoneNumberWatcher(PhoneActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        this.activity.phoneInput.setTypeface(AppConstant.ubuntuLight);
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        this.activity.phoneInput.setTypeface(AppConstant.ubuntuRegular);
    }

    public void afterTextChanged(Editable editable) {
        // The two earlier callbacks set lighter faces, but this one runs last for each edit, so
        // the field ends in the medium face.
        this.activity.phoneInput.setTypeface(AppConstant.ubuntuMedium);
        if (!this.activity.phoneInput.getText().toString().isEmpty()) {
            this.activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            this.activity.clearButton.setVisibility(View.GONE);
        }
        // Leading and trailing spaces are trimmed before validation, but a space inside the number
        // always unchecks phoneCheck.
        if (this.activity.phoneInput.getText().toString().isEmpty() || !InputValidator.isValidPhone(this.activity.phoneInput.getText().toString().trim()) || this.activity.phoneInput.getText().toString().trim().contains(" ")) {
            if (this.activity.phoneCheck.isChecked()) {
                this.activity.phoneCheck.setChecked(false);
            }
        } else if (!this.activity.phoneCheck.isChecked()) {
            this.activity.phoneCheck.setChecked(true);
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
