/*
 * On click, asks ActivityStack to finish every tracked PhoneActivity and then every tracked
 * AgreementActivity, not only the current screen.
 */
package com.tordalor.loginmode.activity;

import android.view.View;

import com.tordalor.loginmode.utils.ActivityStack;

class PhoneCloseActivitiesListener implements   View.OnClickListener {
  private final PhoneActivity activity;

  PhoneCloseActivitiesListener(PhoneActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    ActivityStack.getInstance().finishActivitiesOf(PhoneActivity.class);
    ActivityStack.getInstance().finishActivitiesOf(AgreementActivity.class);
  }
}
