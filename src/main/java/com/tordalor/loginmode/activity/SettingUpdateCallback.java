/*
 * Callback for the profile write started when a switch is flipped. The switch already shows the
 * requested state, so success leaves it alone. Error flips the switch back to its opposite and
 * shows a toast.
 */
package com.tordalor.loginmode.activity;

import com.bradalin.cloudservice.VoidCallback;
import com.bradalin.service.ACException;
import com.dalrerel.suporairclear.R;

/**
 * A switch's new state written to the profile; when the cloud refuses it, the switch goes back.
 */
class SettingUpdateCallback extends VoidCallback {
    final SettingActivity activity;
    final com.tordalor.loginmode.view.SwitchView view;
    final boolean opened;

    SettingUpdateCallback(SettingActivity activity, com.tordalor.loginmode.view.SwitchView view, boolean opened) {
        this.activity = activity;
        this.view = view;
        this.opened = opened;
    }

    public void success() {
    }

    public void error(ACException e) {
        view.setOpened(!opened);
        activity.ShowToast(activity.getString(R.string.setting_save_error));
    }
}
