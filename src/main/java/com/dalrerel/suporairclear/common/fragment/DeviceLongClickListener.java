/*
 * Long-pressing the device view opens a timer popup for the home fragment's device, anchored to
 * its anchor view.
 */
package com.dalrerel.suporairclear.common.fragment;

import android.view.View;

import com.tordalor.loginmode.view.TimerPopupWindow;

class DeviceLongClickListener implements View.OnLongClickListener {
    final HomeFragment fragment;

    DeviceLongClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        new TimerPopupWindow(this.fragment.getActivity(), this.fragment.anchorView, this.fragment.deviceId, this.fragment.deviceName).toggleAt(this.fragment.anchorView);
        // Returning true consumes the long press, so no regular click follows.
        return true;
    }
}
