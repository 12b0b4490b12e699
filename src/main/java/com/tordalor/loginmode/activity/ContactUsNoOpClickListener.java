/*
 * Its onClick does nothing with the click or the stored activity, so the view takes clicks without
 * reacting.
 */
package com.tordalor.loginmode.activity;

import android.view.View;

class ContactUsNoOpClickListener implements android.view.View.OnClickListener {
    final ContactUsActivity activity;

    @Override
    public void onClick(View view) {
    }

    ContactUsNoOpClickListener(ContactUsActivity contactusactivity) {
        activity = contactusactivity;
    }
}
