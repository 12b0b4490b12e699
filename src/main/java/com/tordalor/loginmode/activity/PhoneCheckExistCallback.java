/*
 * Handles the answer to whether a phone number is already registered, reaching PhoneActivity
 * through the listener's activity field. A registered number or an error ends the flow with the
 * loading dialog closed and a toast shown. A free number hides the keyboard and goes straight on
 * to doRegister(), using the phone and password stored on the activity.
 */
package com.tordalor.loginmode.activity;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.dalrerel.suporairclear.R;

/**
 * Result of the phone-existence check. true means the number is already registered, so
 * registration is refused.
 */
class PhoneCheckExistCallback extends PayloadCallback<Boolean> {
    /**
     * Held only for its activity field; every step here goes through listener.activity.
     */
    final PhoneRegisterClickListener listener;

    PhoneCheckExistCallback(PhoneRegisterClickListener listener) {
        this.listener = listener;
    }

    public void success(Boolean v) {
        handleCheckExist(v);
    }

    /**
     * Every error closes the loading dialog. Error codes 404, INTERNET_ERROR and 1999 show the
     * connectivity message; any other code shows the generic failure.
     */
    public void error(ACException e) {
        if (this.listener.activity.loadingDialog != null) {
            this.listener.activity.loadingDialog.dismiss();
        }
        if (e.getErrorCode() == 404 || e.getErrorCode() == ACException.INTERNET_ERROR || e.getErrorCode() == 1999) {
            this.listener.activity.ShowToast(this.listener.activity.getString(R.string.error_internet));
        } else {
            this.listener.activity.ShowToast(this.listener.activity.getString(R.string.phone_regiser_fail));
        }
    }

    public void handleCheckExist(Boolean exist) {
        // The dialog is closed only when the flow stops here. When the number is free, it stays
        // open while doRegister runs.
        if (exist.booleanValue()) {
            if (this.listener.activity.loadingDialog != null) {
                this.listener.activity.loadingDialog.dismiss();
            }
            this.listener.activity.ShowToast(this.listener.activity.getString(R.string.phone_regiser_fail));
            return;
        }
        // registerButton serves as the view whose window closes the keyboard, before registration
        // starts with the dialog still showing.
        this.listener.activity.hideSoftInput(this.listener.activity.registerButton);
        // The phone number is passed for both of the first two arguments.
        this.listener.activity.doRegister(this.listener.activity.phone, this.listener.activity.phone, this.listener.activity.password, "");
    }
}
