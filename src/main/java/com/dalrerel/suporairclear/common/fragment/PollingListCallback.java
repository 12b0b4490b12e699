/*
 * Keeps DeviceListCallback's handling of the list and then calls queryDeviceInfo on both success
 * and error, so one poll always goes on to the status query.
 */
package com.dalrerel.suporairclear.common.fragment;

import com.bradalin.service.ACException;
import com.bradalin.service.ACUserDevice;

import java.util.List;

/**
 * The device list's answer, then, whatever it was, the device's status record.
 */
class PollingListCallback extends DeviceListCallback {

    PollingListCallback(HomeFragment fragment) {
        super(fragment);
    }

    @Override
    public void success(List<ACUserDevice> userDeviceList) {
        super.success(userDeviceList);
        // Runs after the parent's handling, so whatever the parent does with the list is done
        // before the status is asked for.
        this.fragment.queryDeviceInfo();
    }

    @Override
    public void error(ACException exception) {
        super.error(exception);
        this.fragment.queryDeviceInfo();
    }
}
