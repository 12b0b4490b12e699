/*
 * Opens ChangepasswordActivity from the profile screen with no extras; the profile screen stays
 * beneath it.
 */
package com.tordalor.loginmode.activity;

import android.content.Intent;
import android.view.View;

class PersonalPasswordClickListener implements View.OnClickListener {
    final PersonalInfoActivity activity;

    PersonalPasswordClickListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ChangepasswordActivity.class));
    }
}
