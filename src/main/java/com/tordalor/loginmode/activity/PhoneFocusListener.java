/*
 * When the view gains focus and the phone input holds text, shows the clear button. Losing focus
 * or empty text changes nothing.
 */
package com.tordalor.loginmode.activity;

import android.view.View;

class PhoneFocusListener implements View.OnFocusChangeListener {
  private final PhoneActivity activity;

  PhoneFocusListener(PhoneActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus && !activity.phoneInput.getText().toString().equals("")) {
      activity.clearButton.setVisibility(View.VISIBLE);
    }
  }
}
