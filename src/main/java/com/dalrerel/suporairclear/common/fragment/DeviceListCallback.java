/*
 * Scans the user's device list returned by the cloud for the home fragment's device and updates
 * its state. A non-zero status sets offFlag true and copies the cached on_off value into
 * onOffState, or 0 when nothing is cached. A status of 0 sets offFlag false. Devices with other
 * ids are ignored, and an empty list or no match leaves the fields unchanged.
 */
package com.dalrerel.suporairclear.common.fragment;

import android.util.Log;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACUserDevice;
import com.dalrerel.suporairclear.config.ConstantCache;

import java.util.List;

class DeviceListCallback extends PayloadCallback<List<ACUserDevice>> {
    final HomeFragment fragment;

    DeviceListCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(List<ACUserDevice> userDeviceList) {
        updateDeviceStatus(userDeviceList);
    }

    public void updateDeviceStatus(List<ACUserDevice> userDeviceList) {
        try {
            for (ACUserDevice device : userDeviceList) {
                // deviceId is a boxed Long unwrapped with longValue(), so a null id throws and
                // ends in the catch below.
                if (device.getDeviceId() == this.fragment.deviceId.longValue()) {
                    if (device.getStatus() != 0) {
                        Log.i("dubug_mill", "DataStatus:" + device.getStatus());
                        this.fragment.offFlag = true;
                        if (ConstantCache.deviceStatusList.get(this.fragment.deviceId) != null) {
                            this.fragment.onOffState = ConstantCache.deviceStatusList.get(this.fragment.deviceId).getInt("on_off");
                        } else {
                            this.fragment.onOffState = 0;
                        }
                        this.fragment.pushEnabled.booleanValue();
                    } else {
                        this.fragment.offFlag = false;
                    }
                }
            }
        } catch (Exception e) {
            Log.e("listDevicesWithStatus", "error:" + e.getMessage() + "-->" + e.toString());
        }
    }

    @Override
    public void error(ACException exception) {
        Log.e("listDevicesWithStatus", "error:" + exception.getMessage() + "-->" + exception.toString());
    }
}
