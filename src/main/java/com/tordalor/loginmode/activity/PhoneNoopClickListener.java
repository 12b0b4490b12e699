/*
 * Click listener whose onClick does nothing, so clicks on its view have no effect.
 */
package com.tordalor.loginmode.activity;

import android.view.View;

class PhoneNoopClickListener implements View.OnClickListener {
  private final PhoneActivity activity;

  PhoneNoopClickListener(PhoneActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {}
}
