/*
 * Reports the result of a watch subscription request back to the home fragment: success calls
 * onWatchSubscribed, and failure logs the error code and message and then calls onWatchFailed.
 */
package com.dalrerel.suporairclear.common.fragment;

import android.util.Log;

import com.bradalin.cloudservice.VoidCallback;
import com.bradalin.service.ACException;

class WatchSubscribeCallback extends VoidCallback {
    final HomeFragment fragment;

    WatchSubscribeCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success() {
        Log.i("changeWatch", "success");
        this.fragment.onWatchSubscribed();
    }

    @Override
    public void error(ACException exception) {
        Log.i("changeWatch", "error");
        Log.e("watch", "Set the subscription failed" + "error:" + exception.getErrorCode() + "-->" + exception.getMessage());
        this.fragment.onWatchFailed();
    }
}
