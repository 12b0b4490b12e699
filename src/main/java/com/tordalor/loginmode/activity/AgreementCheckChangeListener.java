/*
 * Shows the agreement screen's agree button as active or grey as the checkbox toggles, and allows
 * clicks on it only while the box is checked.
 */
package com.tordalor.loginmode.activity;

import android.widget.CompoundButton;

import com.dalrerel.suporairclear.R;

class AgreementCheckChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    final AgreementActivity activity;

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // The drawable and clickability always change together, so a grey button never accepts
        // clicks and the normal one always does.
        if (flag) {
            activity.agreeButton.setBackgroundResource(R.drawable.signin_btn);
            activity.agreeButton.setClickable(true);
        } else {
            activity.agreeButton.setBackgroundResource(R.drawable.signin_btn_gray);
            activity.agreeButton.setClickable(false);
        }
    }

    AgreementCheckChangeListener(AgreementActivity agreementactivity) {
        activity = agreementactivity;
    }
}
