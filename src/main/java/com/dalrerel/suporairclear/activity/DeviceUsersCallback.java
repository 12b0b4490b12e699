/*
 * Receives the users of the device chosen in My devices and passes them to
 * MyDeviceActivity.showUsers. On error it logs the code and message and reuses
 * MyDeviceListCallback's overdue check, which sends the user back through ErrorRedirectUtil for
 * the listed codes.
 */
package com.dalrerel.suporairclear.activity;

import android.util.Log;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACDeviceUser;
import com.bradalin.service.ACException;

import java.util.List;

class DeviceUsersCallback extends PayloadCallback<List<ACDeviceUser>> {

    final MyDeviceActivity activity;

    DeviceUsersCallback(MyDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(List<ACDeviceUser> users) {
        activity.showUsers(users);
    }

    @Override
    public void error(ACException e) {
        Log.e("listUsers", "error:" + e.getErrorCode() + "-->" + e.getMessage());
        MyDeviceListCallback.redirectIfOverdue(activity, e);
    }
}
