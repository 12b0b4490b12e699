/*
 * Any click finishes DeviceBindActivity, whatever page the wizard is on.
 */
package com.dalrerel.suporairclear.activity;

import android.view.View;

/**
 * The title bar's right button: leaves the bind wizard.
 */
class BindNextClickListener implements View.OnClickListener {
    final DeviceBindActivity activity;

    BindNextClickListener(DeviceBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
