/*
 * Reports the cloud's answer to a device rename back to ModifyNameActivity: success posts
 * CHANGEDEVICENAME_SUCCESS to its uiHandler, and failure logs the error code and message and shows
 * the set_failure toast.
 */
package com.dalrerel.suporairclear.activity;

import android.util.Log;

import com.bradalin.cloudservice.VoidCallback;
import com.bradalin.service.ACException;
import com.dalrerel.suporairclear.R;

/**
 * Result of the device rename; on success the handler returns the new name to My devices.
 */
class DeviceNameCallback extends VoidCallback {

    final ModifyNameActivity activity;

    DeviceNameCallback(ModifyNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success() {
        activity.uiHandler.sendEmptyMessage(ModifyNameActivity.handler_key.CHANGEDEVICENAME_SUCCESS.ordinal());
    }

    @Override
    public void error(ACException e) {
        Log.e("changeName", "error:" + e.getErrorCode() + "-->" + e.getMessage());
        activity.ShowToast(activity.getString(R.string.set_failure));
    }
}
