/*
 * Registration form. onCreate builds a shake animation, binds the three fields with their checks,
 * the clear button and the two show-password toggles, and gives each a listener holding this
 * activity. doRegister() calls the account manager's register with a PhoneRegisterCallback. The
 * phone and password fields hold the values that PhoneCheckExistCallback reads before it calls
 * doRegister(). afterRegister() closes AgreementActivity screens, and the two onError methods show
 * one shared toast.
 */
package com.tordalor.loginmode.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.bradalin.cloudservice.AC;
import com.bradalin.service.ACAccountMgr;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.config.ConstantCache;
import com.tordalor.loginmode.utils.ActivityStack;
import com.tordalor.loginmode.view.LoadingDialog;

/**
 * Register with a phone number and a password typed twice. The watchers tick a check per field
 * and set formValid; the register tap checks the number is free, then registers and goes back to
 * the login screen.
 */
public class PhoneActivity extends BaseActivity {
    EditText phoneInput;
    EditText passwordInput;
    EditText confirmInput;
    View clearButton;
    CheckBox phoneCheck;
    CheckBox passwordCheck;
    CheckBox confirmCheck;
    View passwordToggle;
    View confirmToggle;
    boolean formValid;
    Button registerButton;
    LoadingDialog loadingDialog;
    Animation shake;
    ACAccountMgr accountService;
    String phone;
    String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone);
        ConstantCache.appManager.pushActivity(this);
        setNavBtn(R.drawable.nav_back, 0);
        setTitle(R.string.phone_title);
        // setOnClickListener replaces whatever listener setNavBtn gave the back button, so back
        // from here goes through PhoneCloseActivitiesListener.
        layout.leftButton.setOnClickListener(new PhoneCloseActivitiesListener(this));
        // Reuses the dialog BaseActivity already owns; PhoneCheckExistCallback dismisses it
        // through this field.
        loadingDialog = mLoadingDialog;
        accountService = AC.accountMgr();
        // Moves 12 px to the right and back. CycleInterpolator(3) repeats the sine path three
        // times within the 400 ms, which makes the shake.
        shake = new TranslateAnimation(0, 12, 0, 0);
        shake.setDuration(400);
        shake.setInterpolator(new CycleInterpolator(3));

        phoneInput = (EditText) findViewById(R.id.phone_input);
        passwordInput = (EditText) findViewById(R.id.phone_password);
        confirmInput = (EditText) findViewById(R.id.phone_confirm);
        clearButton = findViewById(R.id.phone_clear);
        phoneCheck = (CheckBox) findViewById(R.id.phone_check);
        passwordCheck = (CheckBox) findViewById(R.id.phone_password_check);
        confirmCheck = (CheckBox) findViewById(R.id.phone_confirm_check);
        passwordToggle = findViewById(R.id.phone_password_toggle);
        confirmToggle = findViewById(R.id.phone_confirm_toggle);
        registerButton = (Button) findViewById(R.id.phone_register);

        phoneInput.addTextChangedListener(new PhoneNumberWatcher(this));
        passwordInput.addTextChangedListener(new PhonePasswordWatcher(this));
        // The confirm field gets the general PhoneTextWatcher, while the first two fields each
        // have their own watcher class.
        confirmInput.addTextChangedListener(new PhoneTextWatcher(this));
        phoneInput.setOnFocusChangeListener(new PhoneFocusListener(this));
        // Both password fields share one focus listener class, separate from the phone field's
        // PhoneFocusListener.
        passwordInput.setOnFocusChangeListener(new PhoneFocusHideListener(this));
        confirmInput.setOnFocusChangeListener(new PhoneFocusHideListener(this));
        clearButton.setOnClickListener(new PhoneClearClickListener(this));
        passwordToggle.setOnClickListener(new PhonePasswordToggleListener(this));
        confirmToggle.setOnClickListener(new PhoneConfirmToggleListener(this));
        registerButton.setOnClickListener(new PhoneRegisterClickListener(this));
        // Taps beside the fields do nothing.
        findViewById(R.id.phone_root).setOnClickListener(new PhoneNoopClickListener(this));
        findViewById(R.id.phone_form).setOnClickListener(new PhoneNoopClickListener(this));
    }

    /** The name is given as the phone number; no verification code is asked for here. */
    void doRegister(String name, String phone, String password, String verifyCode) {
        // The first argument is always empty here, and PhoneCheckExistCallback passes an empty
        // verifyCode as well.
        accountService.register("", phone, password, name, verifyCode, new PhoneRegisterCallback(this));
    }

    /** The agreement screen below this one closes too. */
    void afterRegister() {
        ActivityStack.getInstance().finishActivitiesOf(AgreementActivity.class);
    }

    /** The cloud's codes 5001 and 2015 have no text of their own here. */
    void onError5001() {
        ShowToast(getString(R.string.register_error_info));
    }

    /**
     * Same toast as onError5001.
     */
    void onError2015() {
        ShowToast(getString(R.string.register_error_info));
    }
}
