/*
 * Forwards every click to the activity's requestPermission, so the view only starts that request.
 */
package com.tordalor.loginmode.activity;

import android.view.View;

class PersonalClickListener implements View.OnClickListener {
  private final  PersonalInfoActivity activity;

  PersonalClickListener(PersonalInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.requestPermission();
  }
}
