/*
 * Sign-in screen. onCreate wires the account and password fields, the focus and keyboard-layout
 * listeners and the links, and each listener holds this activity. A button tap runs login(), which
 * goes ahead only while canLogin is true and then passes the trimmed account and the password to
 * the account manager with LoginUserInfoCallback. afterLogin() fetches the profile with
 * LoginNotifyFlagsCallback, and updateNotifyFlags() writes all four notification flags, with
 * LoginNotifyFlagsSetCallback receiving the reply.
 */
package com.tordalor.loginmode.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bradalin.cloudservice.AC;
import com.bradalin.service.ACObject;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.config.AppConstant;
import com.dalrerel.suporairclear.config.ConstantCache;
import com.tordalor.loginmode.view.LoadingDialog;

/**
 * Sign in with a phone number or e-mail address and a password.
 */
public class LoginActivity extends BaseActivity {
    /**
     * Static, so the account last set by login() outlives this instance and is shared by every
     * LoginActivity.
     */
    static String userAccount;

    EditText usernameEdit;
    EditText passwordEdit;
    Button loginButton;
    /**
     * login() returns at once while this is false, and the field starts false.
     */
    boolean canLogin;
    View rootLayout;
    View bottomLayout;
    LoadingDialog progressDialog;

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
        // One watcher instance serves both fields, so an edit in either one reaches the same
        // LoginTextWatcher.
        LoginTextWatcher watcher = new LoginTextWatcher(this);
        usernameEdit.addTextChangedListener(watcher);
        passwordEdit.addTextChangedListener(watcher);
        // Prefills the account from the "email" extra; with no such extra, setText(null) leaves
        // the field empty.
        usernameEdit.setText(getIntent().getStringExtra("email"));
        usernameEdit.setOnFocusChangeListener(new LoginUsernameFocusListener(this));
        passwordEdit.setOnFocusChangeListener(new LoginPasswordFocusListener(this));
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LoginKeyboardLayoutListener(this));
        findViewById(R.id.login_cookie_check).setOnClickListener(new LoginCookieCheckClickListener(this));
        findViewById(R.id.login_cookies).setOnClickListener(new LoginCookiesClickListener(this));
        findViewById(R.id.login_register).setOnClickListener(new LoginRegisterClickListener(this));
        findViewById(R.id.login_forgot_password).setOnClickListener(new LoginForgotClickListener(this));
        progressDialog = new LoadingDialog(this);
        loginButton.setOnClickListener(new LoginButtonClickListener(this));
    }

    /** Signs in with the typed account; the button takes no second tap until the answer. */
    void login() {
        if (!canLogin) {
            return;
        }
        hideSoftInput(passwordEdit);
        // Only the account is trimmed, so stray spaces around it never reach the sign-in; the
        // password is sent exactly as typed.
        userAccount = usernameEdit.getText().toString().trim();
        loginButton.setClickable(false);
        progressDialog.show();
        AC.accountMgr().login(userAccount, passwordEdit.getText().toString(), new LoginUserInfoCallback(this));
    }

    /** After sign-in: the four notification switches get their defaults where the profile has none. */
    void afterLogin() {
        AC.accountMgr().getUserProfile(new LoginNotifyFlagsCallback(this));
    }

    /**
     * Builds a fresh profile holding only these four keys, with b1..b4 going to
     * notifyFlg1..notifyFlg4, and sends them in a single setUserProfile call.
     */
    void updateNotifyFlags(boolean b1, boolean b2, boolean b3, boolean b4) {
        ACObject profile = new ACObject();
        profile.put("notifyFlg1", b1);
        profile.put("notifyFlg2", b2);
        profile.put("notifyFlg3", b3);
        profile.put("notifyFlg4", b4);
        AC.accountMgr().setUserProfile(profile, new LoginNotifyFlagsSetCallback(this));
    }

    void showMessage(String message) {
        ShowToast(message);
    }
}
