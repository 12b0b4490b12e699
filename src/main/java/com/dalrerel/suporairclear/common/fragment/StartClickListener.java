/*
 * Start button handler for the QR bind screen. It calls the host listener's onCreateState with no
 * bundle and prints any exception, such as one from a null listener, instead of throwing.
 */
package com.dalrerel.suporairclear.common.fragment;

import android.view.View;

class StartClickListener implements View.OnClickListener {

    final DeviceBindQRFragment fragment;

    StartClickListener(DeviceBindQRFragment devicebindqrfragment) {
        this.fragment = devicebindqrfragment;
    }

    public void onClick(View v) {
        try {
            fragment.listener.onCreateState(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
