/*
 * Forwards a tap on a row of My devices' device list to MyDeviceActivity.selectDevice with the
 * row's position, which then loads that device's users.
 */
package com.dalrerel.suporairclear.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Choosing a device lists its users.
 */
class DeviceItemClickListener implements AdapterView.OnItemClickListener {

    final MyDeviceActivity activity;

    DeviceItemClickListener(MyDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectDevice(position);
    }
}
