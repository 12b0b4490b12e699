/*
 * After the push gateway connects, drops every earlier watch and watches only the table for
 * deviceId, with WatchSubscribeCallback getting the result; a failed connection goes to
 * onWatchFailed.
 */
package com.dalrerel.suporairclear.common.fragment;

import com.bradalin.cloudservice.VoidCallback;
import com.bradalin.service.ACException;

/**
 * Connected to the gateway: the page's device becomes the only one watched.
 */
class PushConnectCallback extends VoidCallback {
    final HomeFragment fragment;
    final Long deviceId;

    PushConnectCallback(HomeFragment fragment, Long deviceId) {
        this.fragment = fragment;
        this.deviceId = deviceId;
    }

    @Override
    public void success() {
        // Clearing first means only one device's table is watched at a time.
        this.fragment.pushManager.unwatchAll();
        this.fragment.pushManager.watch(HomeFragment.pushTable(deviceId), new WatchSubscribeCallback(this.fragment));
    }

    @Override
    public void error(ACException exception) {
        this.fragment.onWatchFailed();
    }
}
