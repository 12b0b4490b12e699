/*
 * Handles the cloud reply carrying a device's status object for the home fragment. On success it
 * tags the object with the fragment's offFlag, caches it in ConstantCache.deviceStatusList under
 * the device id, refreshes the view, subscribes to pushes when enabled, and posts
 * GETDEVICEINFO_SUCCESS to the fragment's handler, which reads the same deviceInfo object. On
 * failure it drops the cached entry, may post USER_OVERDUE or end the session, and then posts
 * GETDEVICEINFO_FAIL.
 */
package com.dalrerel.suporairclear.common.fragment;

import android.util.Log;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACObject;
import com.dalrerel.suporairclear.activity.MainActivity;
import com.dalrerel.suporairclear.config.ConstantCache;

class DeviceInfoCallback extends PayloadCallback<ACObject> {
    final HomeFragment fragment;

    DeviceInfoCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(ACObject o) {
        handleDeviceInfo(o);
    }

    public void handleDeviceInfo(ACObject object) {
        try {
            Log.d("result", object.toString());
            this.fragment.deviceInfo = object;
            this.fragment.deviceInfo.put("offFlg", this.fragment.offFlag);
            // When offFlag is true the object is stored unchanged. When it is false, the on_off
            // and pm25 values are forced to 0 before caching, so the view shows the device as off
            // with a zero reading.
            if (this.fragment.offFlag) {
                ConstantCache.deviceStatusList.put(this.fragment.deviceId, this.fragment.deviceInfo);
            } else {
                this.fragment.deviceInfo.put("on_off", Integer.valueOf(0));
                this.fragment.deviceInfo.put("pm25", Integer.valueOf(0));
                ConstantCache.deviceStatusList.put(this.fragment.deviceId, this.fragment.deviceInfo);
            }
            this.fragment.updateDeviceView();
            if (this.fragment.pushEnabled.booleanValue()) {
                this.fragment.pushManager = AC.pushMgr();
                HomeFragment.subscribePush(this.fragment, this.fragment.deviceId);
            }
            // Posted last, so the handler sees deviceInfo with offFlg already set.
            this.fragment.handler.sendEmptyMessage(HomeFragment.handler_key.GETDEVICEINFO_SUCCESS.ordinal());
        } catch (Exception e) {
            Log.e("error", e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void error(ACException exception) {
        try {
            // Removed first, so a failed query leaves no status cached for this device.
            ConstantCache.deviceStatusList.remove(this.fragment.deviceId);
            // error codes treated as an overdue user session
            if (exception.getErrorCode() == 3514 || exception.getErrorCode() == 3515 || exception.getErrorCode() == 3516
                    || exception.getErrorCode() == 3014 || exception.getErrorCode() == 3015) {
                this.fragment.handler.sendEmptyMessage(HomeFragment.handler_key.USER_OVERDUE.ordinal());
            } else if (exception.getErrorCode() == 3812 && this.fragment.getActivity() instanceof MainActivity) {
                ((MainActivity) this.fragment.getActivity()).onSessionExpired();
            }
            this.fragment.handler.sendEmptyMessage(HomeFragment.handler_key.GETDEVICEINFO_FAIL.ordinal());
            Log.e("queryDeviceInfo", "error:" + exception.getErrorCode() + "-->" + exception.getMessage());
        } catch (Exception e) {
        }
    }
}
