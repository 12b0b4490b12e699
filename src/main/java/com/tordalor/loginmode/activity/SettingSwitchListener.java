/*
 * Forwards a SwitchView's open and close events to the setting activity as onSwitchChanged calls,
 * passing true for opened and false for closed, so one method handles both directions.
 */
package com.tordalor.loginmode.activity;

import com.tordalor.loginmode.view.SwitchView;
import com.tordalor.loginmode.view.SwitchViewListener;

class SettingSwitchListener implements SwitchViewListener {
    final SettingActivity activity;

    SettingSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    public void onOpened(SwitchView view) {
        this.activity.onSwitchChanged(view, true);
    }

    public void onClosed(SwitchView view) {
        this.activity.onSwitchChanged(view, false);
    }
}
