package com.tordalor.loginmode.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.config.AppConstant;
import com.dalrerel.suporairclear.config.ConstantCache;

/**
 * Sign in with a phone number or e-mail address and a password.
 */
public class LoginActivity extends BaseActivity {
    static String userAccount;

    EditText usernameEdit;
    EditText passwordEdit;
    Button loginButton;
    boolean canLogin;
    View rootLayout;
    View bottomLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ConstantCache.appManager.pushActivity(this);
        rootLayout = findViewById(R.id.login_root);
        bottomLayout = findViewById(R.id.login_bottom);
        usernameEdit = (EditText) findViewById(R.id.login_username);
        passwordEdit = (EditText) findViewById(R.id.login_password);
        loginButton = (Button) findViewById(R.id.login_button);
        loginButton.setTypeface(AppConstant.ubuntuMedium);
        LoginTextWatcher watcher = new LoginTextWatcher(this);
        usernameEdit.addTextChangedListener(watcher);
        passwordEdit.addTextChangedListener(watcher);
        usernameEdit.setOnFocusChangeListener(new LoginUsernameFocusListener(this));
        passwordEdit.setOnFocusChangeListener(new LoginPasswordFocusListener(this));
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LoginKeyboardLayoutListener(this));
        findViewById(R.id.login_cookie_check).setOnClickListener(new LoginCookieCheckClickListener(this));
        findViewById(R.id.login_cookies).setOnClickListener(new LoginCookiesClickListener(this));
        findViewById(R.id.login_register).setOnClickListener(v -> startActivity(new Intent(this, AgreementActivity.class)));
        findViewById(R.id.login_forgot_password).setOnClickListener(v -> startActivity(new Intent(this, PasswordSetActivity.class)));
    }

    void showMessage(String message) {
        ShowToast(message);
    }
}
