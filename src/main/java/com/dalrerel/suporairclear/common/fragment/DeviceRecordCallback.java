/*
 * Parses the device's current-property JSON text into an ACObject and passes it to a
 * DeviceInfoCallback made for the same HomeFragment; errors go straight through.
 */
package com.dalrerel.suporairclear.common.fragment;

import android.util.Log;

import com.bradalin.cloudservice.ACObjectMarshaller;
import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACObject;

import java.nio.charset.StandardCharsets;

/**
 * The device's status record, a JSON text, read into an ACObject for DeviceInfoCallback.
 */
class DeviceRecordCallback extends PayloadCallback<String> {
    final DeviceInfoCallback callback;

    DeviceRecordCallback(HomeFragment fragment) {
        this.callback = new DeviceInfoCallback(fragment);
    }

    @Override
    public void success(String record) {
        ACObject info = new ACObject();
        try {
            // A parse failure is only logged; success still follows with the ACObject as far as
            // unmarshal filled it, possibly empty.
            ACObjectMarshaller.unmarshal(info, record.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            Log.e("queryDeviceInfo", String.valueOf(e));
        }
        callback.success(info);
    }

    @Override
    public void error(ACException exception) {
        callback.error(exception);
    }
}
