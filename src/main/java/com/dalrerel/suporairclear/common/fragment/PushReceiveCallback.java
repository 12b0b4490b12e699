/*
 * Handles device status pushed by the cloud to the home fragment. A payload whose string form
 * differs from the current deviceInfo replaces it, sets offFlag and offFlg to true, is cached in
 * ConstantCache.deviceStatusList and is shown. If controlCount is 0, polling is started.
 */
package com.dalrerel.suporairclear.common.fragment;

import android.util.Log;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACObject;
import com.bradalin.service.ACPushReceive;
import com.dalrerel.suporairclear.config.ConstantCache;

class PushReceiveCallback extends PayloadCallback<ACPushReceive> {
    final HomeFragment fragment;

    PushReceiveCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(ACPushReceive push) {
        handlePush(push);
    }

    public void handlePush(ACPushReceive push) {
        try {
            ACObject payload = push.getPayload();
            // Comparing toString() output skips identical repeats; a null deviceInfo throws here,
            // and the catch drops the push.
            if (!payload.toString().equals(this.fragment.deviceInfo.toString())) {
                this.fragment.deviceInfo = payload;
                this.fragment.offFlag = true;
                this.fragment.deviceInfo.put("offFlg", this.fragment.offFlag);
                ConstantCache.deviceStatusList.put(this.fragment.deviceId, this.fragment.deviceInfo);
                this.fragment.updateDeviceView();
                Log.i("receive", "deviceinfo control_count = " + this.fragment.controlCount);
                if (this.fragment.controlCount == 0) {
                    this.fragment.startPolling();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void error(ACException exception) {
    }
}
