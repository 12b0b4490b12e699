/*
 * Handles the result of sharing a device with a phone number, for ShareToTelActivity.
 */
package com.dalrerel.suporairclear.activity;

import android.util.Log;

import com.bradalin.cloudservice.VoidCallback;
import com.bradalin.service.ACException;
import com.dalrerel.suporairclear.R;

/**
 * Result of sharing the device: on success the screen closes, back to the device's users.
 */
class BindResultListener extends VoidCallback {

    final ShareToTelActivity activity;

    BindResultListener(ShareToTelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success() {
        activity.ShowToast(activity.getString(R.string.share_success));
        // RESULT_OK tells the screen that opened this one that sharing worked.
        activity.setResult(ShareToTelActivity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void error(ACException e) {
        Log.e("bindDeviceWithUser", "error:" + e.getErrorCode() + "-->" + e.getMessage());
        // On failure the screen stays open, so the user can try again.
        activity.ShowToast(activity.getString(R.string.share_failed));
    }
}
