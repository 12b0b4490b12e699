/*
 * Starts PhoneActivity without finishing AgreementActivity, so the agreement stays beneath it on
 * the back stack. The tick is not checked here; the activity enforces it by keeping the button
 * unclickable.
 */
package com.tordalor.loginmode.activity;

import android.content.Intent;
import android.view.View;

/**
 * Agreed: on to registering by phone.
 */
class AgreementAgreeClickListener implements View.OnClickListener {
    final AgreementActivity activity;

    AgreementAgreeClickListener(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, PhoneActivity.class));
    }
}
