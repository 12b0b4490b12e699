/*
 * Handles the register button and does nothing unless formValid is set. It stores the password and
 * trimmed phone in the activity, then checks the phone format, that both passwords are present and
 * equal, and that the password is valid. The first failing check shakes a field or shows a toast
 * and stops. If all checks pass, it shows the loading dialog and asks the account service whether
 * the phone exists, and PhoneCheckExistCallback continues from there.
 */
package com.tordalor.loginmode.activity;

import android.view.View;

import com.tordalor.loginmode.utils.InputValidator;
import com.dalrerel.suporairclear.R;

class PhoneRegisterClickListener implements View.OnClickListener {
    final PhoneActivity activity;

    PhoneRegisterClickListener(PhoneActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (this.activity.formValid) {
            this.activity.password = this.activity.passwordInput.getText().toString();
            this.activity.phone = this.activity.phoneInput.getText().toString().trim();
            String confirm = this.activity.confirmInput.getText().toString();
            if (this.activity.phone.isEmpty()) {
                return;
            }
            if (this.activity.phone.length() != 0 && InputValidator.isValidPhone(this.activity.phone)) {
                if (!this.activity.password.isEmpty() && !confirm.isEmpty()) {
                    if (this.activity.password.equals(confirm)) {
                        // The 8-character minimum is checked here as well as by the validator, so
                        // a 7-character password is refused whatever isValidPassword returns.
                        if (this.activity.password.length() < 8 || !InputValidator.isValidPassword(this.activity.password)) {
                            this.activity.passwordInput.startAnimation(this.activity.shake);
                            this.activity.ShowToast(this.activity.getString(R.string.error_invalid_password));
                            return;
                        }
                        if (this.activity.loadingDialog != null) {
                            this.activity.loadingDialog.show();
                        }
                        this.activity.accountService.checkExist(this.activity.phone, new PhoneCheckExistCallback(this));
                        return;
                    }
                    // Mismatched passwords show a toast, while an empty password or confirm
                    // returns with no message.
                    this.activity.ShowToast(this.activity.getString(R.string.error_password_not_match));
                }
                return;
            }
            this.activity.phoneInput.startAnimation(this.activity.shake);
            this.activity.ShowToast(this.activity.getString(R.string.error_phone_format));
        }
    }
}
