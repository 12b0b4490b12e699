/*
 * Binds the device whose id the user typed into the success fragment, pairing it with the cached
 * physical device id.
 */
package com.dalrerel.suporairclear.common.fragment;

import android.view.View;

import com.dalrerel.suporairclear.config.ConstantCache;

class BindDeviceClickListener implements View.OnClickListener {
    final SuccessFragment fragment;

    BindDeviceClickListener(SuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Empty input makes the click do nothing, with no message shown.
        if (!this.fragment.deviceIdInput.getText().toString().isEmpty()) {
            SuccessFragment.bindPhysicalDevice(this.fragment, this.fragment.deviceIdInput.getText().toString(), ConstantCache.physicalDeviceId);
        }
    }
}
