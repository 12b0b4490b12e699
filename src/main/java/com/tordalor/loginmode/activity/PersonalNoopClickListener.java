/*
 * Click listener whose onClick does nothing, so clicks on its view have no effect.
 */
package com.tordalor.loginmode.activity;

import android.view.View;

class PersonalNoopClickListener implements  View.OnClickListener {
  private final  PersonalInfoActivity activity;

  PersonalNoopClickListener(PersonalInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {}
}
