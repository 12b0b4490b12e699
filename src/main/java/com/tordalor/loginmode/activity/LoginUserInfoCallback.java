/*
 * Handles the result of the login request. On success it dismisses the progress dialog, stores a
 * UserInfo built from the reply in MainApplication, runs afterLogin, opens MainActivity and
 * finishes the login screen. On failure it dismisses the dialog, makes the login button clickable
 * again and shows either a network message or a failed-login message.
 */
package com.tordalor.loginmode.activity;

import android.content.Intent;
import android.util.Log;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACUserInfo;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.activity.MainActivity;
import com.dalrerel.suporairclear.application.MainApplication;
import com.dalrerel.suporairclear.model.UserInfo;

class LoginUserInfoCallback extends PayloadCallback {
    final LoginActivity activity;

    @Override
    public void success(Object object) {
        onLoginSuccess((ACUserInfo) object);
    }

    public void onLoginSuccess(ACUserInfo acuserinfo) {
        activity.progressDialog.dismiss();
        activity.showMessage(activity.getString(R.string.login_success));
        MainApplication.getInstance();
        // If the reply has no name, the display name falls back to the static
        // LoginActivity.userAccount. That account is also stored as the third field.
        MainApplication.setUserInfo(new UserInfo(acuserinfo.getUserId(), acuserinfo.getName() != null ? acuserinfo.getName() : LoginActivity.userAccount, LoginActivity.userAccount));
        activity.loginButton.setClickable(true);
        activity.afterLogin();
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        // finish removes the login screen, so Back from MainActivity does not return to it.
        activity.finish();
    }

    @Override
    public void error(ACException acexception) {
        Log.e("Login", acexception.toString() + "====" + acexception.getErrorCode());
        activity.loginButton.setClickable(true);
        activity.progressDialog.dismiss();
        // Codes 404, ACException.INTERNET_ERROR and 1999 get the network error message; every
        // other code gets the failed-login message.
        if (acexception.getErrorCode() == 404 || acexception.getErrorCode() == ACException.INTERNET_ERROR || acexception.getErrorCode() == 1999) {
            activity.showMessage(activity.getString(R.string.login_network_error));
        } else {
            activity.showMessage(activity.getString(R.string.login_failed));
        }
    }

    LoginUserInfoCallback(LoginActivity loginactivity) {
        activity = loginactivity;
    }
}
