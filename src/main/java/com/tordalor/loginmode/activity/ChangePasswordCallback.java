/*
 * Handles the outcome of the request ChangepasswordActivity starts. Both paths dismiss the loading
 * dialog the activity showed before sending. On error the screen stays open with the fields as
 * typed, so the user can try again.
 */
package com.tordalor.loginmode.activity;

import com.bradalin.cloudservice.VoidCallback;
import com.bradalin.service.ACException;
import com.dalrerel.suporairclear.R;

/**
 * The password changed: say so and close the screen; refused: say so and stay.
 */
class ChangePasswordCallback extends VoidCallback {
    final ChangepasswordActivity activity;

    ChangePasswordCallback(ChangepasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success() {
        activity.mLoadingDialog.dismiss();
        activity.ShowToast(activity.getString(R.string.change_password_success));
        activity.finish();
    }

    @Override
    public void error(ACException e) {
        activity.mLoadingDialog.dismiss();
        activity.ShowToast(activity.getString(R.string.change_password_error));
    }
}
