/*
 * Forgot-password screen. The account field has a PasswordTextWatcher, and the clear and next
 * buttons each get a listener holding this activity. resetPassword() sends an account to the
 * account manager's resetPassword, with a PasswordSetCallback that carries the same account.
 */
package com.tordalor.loginmode.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bradalin.cloudservice.AC;
import com.bradalin.service.ACAccountMgr;
import com.dalrerel.suporairclear.R;

/**
 * Forgot password: the cloud mails a new password to the account typed here, if it exists.
 */
public class PasswordSetActivity extends BaseActivity {
    EditText accountInput;
    View clearButton;
    Button nextButton;
    boolean inputValid;
    String account;
    ACAccountMgr accountMgr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_set);
        // Unlike the other screens here, this one uses nav_back and is not pushed onto
        // ConstantCache.appManager.
        setNavBtn(R.drawable.nav_back, 0);
        setTitle(R.string.password_set_title);
        accountMgr = AC.accountMgr();
        accountInput = (EditText) findViewById(R.id.password_account);
        clearButton = findViewById(R.id.password_clear);
        nextButton = (Button) findViewById(R.id.password_next);
        accountInput.addTextChangedListener(new PasswordTextWatcher(this));
        clearButton.setOnClickListener(new PasswordClearClickListener(this));
        nextButton.setOnClickListener(new PasswordNextClickListener(this));
    }

    /** The button stays off until PasswordSetCallback has the answer. */
    void resetPassword(String account) {
        nextButton.setClickable(false);
        // The callback receives the account that was sent, not whatever the field holds when the
        // reply comes back.
        accountMgr.resetPassword(account, new PasswordSetCallback(this, account));
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        if (titleBar == TitleBar.LEFT) {
            finish();
        }
    }
}
