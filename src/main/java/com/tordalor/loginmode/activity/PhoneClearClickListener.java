/*
 * Empties the phone input and hides the clear button, since no text is left to clear.
 */
package com.tordalor.loginmode.activity;

import android.view.View;

class PhoneClearClickListener implements   View.OnClickListener {
  private final PhoneActivity activity;

  PhoneClearClickListener(PhoneActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.phoneInput.setText("");
    activity.clearButton.setVisibility(View.GONE);
  }
}
