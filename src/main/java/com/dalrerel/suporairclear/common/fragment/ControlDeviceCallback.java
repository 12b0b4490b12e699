/*
 * Completes a device command sent from the success fragment. Whether the cloud call succeeds or
 * fails, it finishes the current activity, starts MainActivity and asks the app manager to finish
 * every tracked activity. Only the success path logs the command name, its value and the extra
 * integer passed in. Any exception in either path is swallowed, so the steps after a throw are
 * skipped without notice.
 */
package com.dalrerel.suporairclear.common.fragment;

import android.content.Intent;
import android.util.Log;

import com.bradalin.cloudservice.VoidCallback;
import com.bradalin.service.ACException;
import com.dalrerel.suporairclear.activity.MainActivity;
import com.dalrerel.suporairclear.config.ConstantCache;
import com.dalrerel.suporairclear.model.CommendInfo;

class ControlDeviceCallback extends VoidCallback {
    final SuccessFragment fragment;
    final CommendInfo commend;
    /**
     * Extra integer passed in by the caller; it is used only in the success log line.
     */
    final int value;

    ControlDeviceCallback(SuccessFragment fragment, CommendInfo commendInfo, int i) {
        this.fragment = fragment;
        this.commend = commendInfo;
        this.value = i;
    }

    @Override
    public void success() {
        try {
            this.fragment.getActivity().finish();
            Intent mainActivity = new Intent();
            mainActivity.setClass(this.fragment.getActivity(), MainActivity.class);
            this.fragment.getActivity().startActivity(mainActivity);
            ConstantCache.appManager.finishAllActivities();
            Log.i("controlDevice", "Equipment control success" + this.commend.getCommend() + ":" + this.commend.getValue() + "," + this.value);
        } catch (Exception e) {
        }
    }

    @Override
    public void error(ACException exception) {
        try {
            this.fragment.getActivity().finish();
            Intent mainActivity = new Intent();
            mainActivity.setClass(this.fragment.getActivity(), MainActivity.class);
            this.fragment.getActivity().startActivity(mainActivity);
            ConstantCache.appManager.finishAllActivities();
        } catch (Exception e) {
        }
    }
}
