package com.tordalor.loginmode.activity;

import android.view.View;

class PhoneFocusHideListener2 implements View.OnFocusChangeListener {
  private final PhoneActivity activity;

  PhoneFocusHideListener2(PhoneActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    // Hides the phone clear button whenever the view this is set on gains focus.
    if (hasFocus) {
      activity.clearButton.setVisibility(View.GONE);
    }
  }
}
