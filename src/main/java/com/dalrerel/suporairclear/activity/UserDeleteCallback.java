/*
 * Handles the cloud's answer to unbinding a user in MyDeviceActivity: success re-selects the
 * device so its user list reloads, and failure logs and shows a toast.
 */
package com.dalrerel.suporairclear.activity;

import android.util.Log;

import com.bradalin.cloudservice.VoidCallback;
import com.bradalin.service.ACException;
import com.dalrerel.suporairclear.R;

/**
 * The user is removed from the device: list its users again.
 */
class UserDeleteCallback extends VoidCallback {

    final MyDeviceActivity activity;

    UserDeleteCallback(MyDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success() {
        // selectedPosition is read when the answer arrives, so if the selection changed in the
        // meantime, that newer device is the one reloaded.
        activity.selectDevice(activity.selectedPosition);
    }

    @Override
    public void error(ACException e) {
        Log.e("unbindDeviceWithUser", "error:" + e.getErrorCode() + "-->" + e.getMessage());
        activity.ShowToast(activity.getString(R.string.set_failure));
    }
}
