/*
 * Handles the cloud reply to a bind request made by the success fragment. On success it records
 * the bound device id on the fragment, shows a success toast and sends a pm25 command with value 0
 * to that device through the fragment. On failure it logs, shows a failure toast and finishes the
 * activity. Exceptions in either path are swallowed.
 */
package com.dalrerel.suporairclear.common.fragment;

import android.util.Log;
import android.widget.Toast;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACUserDevice;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.application.MainApplication;
import com.dalrerel.suporairclear.config.ConstantCache;
import com.dalrerel.suporairclear.model.CommendInfo;

class DeviceBindCallback extends PayloadCallback<ACUserDevice> {
    final SuccessFragment fragment;

    DeviceBindCallback(SuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(ACUserDevice userDevice) {
        bindDevice(userDevice);
    }

    public void bindDevice(ACUserDevice userDevice) {
        try {
            // Stored before the command is built, so commendInfo and later fragment code use the
            // same id.
            this.fragment.boundDeviceId = userDevice.getDeviceId();
            Toast.makeText(MainApplication.getAppContext(), MainApplication.getAppContext().getString(R.string.device_binding_success), 1000).show();
            CommendInfo commendInfo = new CommendInfo();
            commendInfo.setDeviceId(this.fragment.boundDeviceId);
            commendInfo.setCommend("pm25");
            commendInfo.setValue(Integer.valueOf(0));
            this.fragment.sendCommand(ConstantCache.subDomainName, commendInfo, 0);
        } catch (Exception e) {
        }
    }

    @Override
    public void error(ACException e) {
        try {
            Log.i("device bind error", e.getMessage());
            Toast.makeText(MainApplication.getAppContext(), MainApplication.getAppContext().getString(R.string.device_binding_failed), 1000).show();
            this.fragment.getActivity().finish();
        } catch (Exception e2) {
        }
    }
}
