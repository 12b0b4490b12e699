/*
 * Keeps the cookies screen's cookiesEnabled flag in step with its SwitchView.
 */
package com.tordalor.loginmode.activity;

import com.tordalor.loginmode.view.SwitchView;
import com.tordalor.loginmode.view.SwitchViewListener;

class CookiesSwitchListener implements SwitchViewListener {
    final CookiesActivity activity;

    @Override
    public void onOpened(SwitchView switchview) {
        // The flag is stored first, and then setOpened sets the switch to the same state, so the
        // view matches the stored value.
        activity.cookiesEnabled = true;
        switchview.setOpened(true);
    }

    @Override
    public void onClosed(SwitchView switchview) {
        activity.cookiesEnabled = false;
        switchview.setOpened(false);
    }

    CookiesSwitchListener(CookiesActivity cookiesactivity) {
        activity = cookiesactivity;
    }
}
