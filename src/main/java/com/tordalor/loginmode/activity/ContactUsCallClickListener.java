/*
 * Sends every click on its view to the contact screen's onContactClick, using the activity given
 * at construction.
 */
package com.tordalor.loginmode.activity;

import android.view.View;

class ContactUsCallClickListener implements android.view.View.OnClickListener {

    final ContactUsActivity activity;

    @Override
    public void onClick(View view) {
        activity.onContactClick();
    }

    ContactUsCallClickListener(ContactUsActivity contactusactivity) {
        activity = contactusactivity;
    }
}
