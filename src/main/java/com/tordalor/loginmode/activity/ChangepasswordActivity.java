/*
 * Save runs changePassword, which validates the input on the device first. Only then does it show
 * the loading dialog and send the old and new passwords to the account manager.
 * ChangePasswordCallback closes the dialog and reports the result. Each visibility listener serves
 * one of the two new-password fields.
 */
package com.tordalor.loginmode.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bradalin.cloudservice.AC;
import com.dalrerel.suporairclear.R;
import com.tordalor.loginmode.utils.InputValidator;

/**
 * Change the signed-in user's password: the current one, then the new one twice, held to the
 * same rule as at registration.
 */
public class ChangepasswordActivity extends BaseActivity {
    EditText oldPasswordInput;
    EditText passwordInput;
    EditText confirmInput;
    View passwordToggle;
    View confirmToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        setNavBtn(R.drawable.nav_back, 0);
        setTitle(R.string.change_password_title);
        oldPasswordInput = (EditText) findViewById(R.id.change_password_old);
        passwordInput = (EditText) findViewById(R.id.change_password_new);
        confirmInput = (EditText) findViewById(R.id.change_password_confirm);
        passwordToggle = findViewById(R.id.change_password_toggle);
        confirmToggle = findViewById(R.id.change_password_confirm_toggle);
        passwordToggle.setOnClickListener(new ChangePasswordVisibilityListener(this));
        confirmToggle.setOnClickListener(new ConfirmPasswordVisibilityListener(this));
        findViewById(R.id.change_password_save).setOnClickListener(new ChangePasswordSaveClickListener(this));
    }

    void changePassword() {
        String password = passwordInput.getText().toString();
        // Checked first, so mismatched entries report the mismatch even when the new password is
        // also too short. Example: "abc12345" against "abc1234" stops here.
        if (!password.equals(confirmInput.getText().toString())) {
            ShowToast(getString(R.string.error_password_not_match));
            return;
        }
        // A length under 8 is refused before InputValidator is asked, so "abc1234" (7 characters)
        // fails here whatever the validator would say. The old password gets no check on the
        // device.
        if (password.length() < 8 || !InputValidator.isValidPassword(password)) {
            ShowToast(getString(R.string.error_invalid_password));
            return;
        }
        // Shown only after both checks pass; the callback dismisses it on either outcome.
        mLoadingDialog.show();
        AC.accountMgr().changePassword(oldPasswordInput.getText().toString(), password, new ChangePasswordCallback(this));
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        switch (titleBar) {
            case LEFT:
                finish();
                break;
            default:
                break;
        }
    }
}
