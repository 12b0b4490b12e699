/*
 * Positive-button handler for the remove-device dialog built by ConfirmConsumer; it reaches the
 * HomeFragment through that consumer and removes the device by its title.
 */
package com.dalrerel.suporairclear.common.fragment;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final ConfirmConsumer consumer;

    ConfirmClickListener(ConfirmConsumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public void onClick(View v) {
        HomeFragment.removeDevice(this.consumer.fragment, this.consumer.fragment.deviceTitle);
    }
}
