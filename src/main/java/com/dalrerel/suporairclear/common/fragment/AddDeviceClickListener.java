/*
 * Routes the user from a success screen to one of two device-binding activities, choosing by the
 * text now shown in the fragment's action label, then closes the hosting activity.
 */
package com.dalrerel.suporairclear.common.fragment;

import android.content.Intent;
import android.view.View;

import com.dalrerel.suporairclear.activity.DeviceBindActivity;
import com.dalrerel.suporairclear.activity.DeviceBindQRActivity;

class AddDeviceClickListener implements View.OnClickListener {
    final SuccessFragment fragment;

    AddDeviceClickListener(SuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Only an exact, case-sensitive match opens the QR activity; any other label text,
        // including a translated one, leads to DeviceBindActivity.
        if ("Scan QR code to add it".equals(this.fragment.actionText.getText().toString())) {
            intent = new Intent(this.fragment.getActivity(), DeviceBindQRActivity.class);
        } else {
            intent = new Intent(this.fragment.getActivity(), DeviceBindActivity.class);
        }
        this.fragment.startActivity(intent);
        this.fragment.getActivity().finish();
    }
}
