/*
 * Forwards a tap on the log-out row to PersonalInfoActivity.logout(), which runs the whole log-out
 * chain.
 */
package com.tordalor.loginmode.activity;

import android.view.View;

class PersonalLogoutClickListener implements View.OnClickListener {
    final PersonalInfoActivity activity;

    PersonalLogoutClickListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.logout();
    }
}
