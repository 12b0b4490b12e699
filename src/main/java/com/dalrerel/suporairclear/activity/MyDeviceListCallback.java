/*
 * Converts the cloud's ACUserDevice list into DeviceInfo objects for MyDeviceActivity.showDevices.
 * It copies the id, name, sub-domain id and name, status, physical id and owner; showUsers
 * compares the owner with the signed-in user to grant delete rights. Errors are logged, and
 * redirectIfOverdue, also used by DeviceUsersCallback, sends the activity back through
 * ErrorRedirectUtil for the overdue codes. Any other error leaves the screen unchanged.
 */
package com.dalrerel.suporairclear.activity;

import android.util.Log;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACUserDevice;
import com.dalrerel.suporairclear.model.DeviceInfo;
import com.tordalor.loginmode.utils.ErrorRedirectUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's devices, in the server's order, for My devices.
 */
class MyDeviceListCallback extends PayloadCallback<List<ACUserDevice>> {

    final MyDeviceActivity activity;

    MyDeviceListCallback(MyDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(List<ACUserDevice> list) {
        // A new list is built on every reply, so showDevices replaces the previous devices rather
        // than merging with them.
        List<DeviceInfo> devices = new ArrayList<>();
        for (ACUserDevice device : list) {
            DeviceInfo info = new DeviceInfo();
            info.setDeviceId(device.getDeviceId());
            info.setDeviceName(device.getName());
            info.setSubDomainId(device.getSubDomainId());
            info.setSubDomainName(device.getSubDomain());
            info.setStatus(device.getStatus());
            info.setPhysicalDeviceId(device.getPhysicalDeviceId());
            info.setOwner(device.getOwner());
            devices.add(info);
        }
        activity.showDevices(devices);
    }

    @Override
    public void error(ACException e) {
        Log.e("listDevicesWithStatus", "error:" + e.getErrorCode() + "-->" + e.getMessage());
        redirectIfOverdue(activity, e);
    }

    /**
     * Error codes 3514-3516, 3014 and 3015: the user is overdue and goes back to login.
     */
    static void redirectIfOverdue(MyDeviceActivity activity, ACException e) {
        int code = e.getErrorCode();
        // Any other code returns without a redirect.
        if (code == 3514 || code == 3515 || code == 3516 || code == 3014 || code == 3015) {
            ErrorRedirectUtil.redirect(activity);
        }
    }
}
