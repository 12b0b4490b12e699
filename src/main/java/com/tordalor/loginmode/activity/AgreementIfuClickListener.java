/*
 * Opens IFUActivity from the agreement screen on each click, passing the IFU title string as
 * "titlebar" and the fixed value "1" as "data". The agreement screen is not finished, so it stays
 * beneath.
 */
package com.tordalor.loginmode.activity;

import android.content.Intent;
import android.view.View;

import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.activity.IFUActivity;

class AgreementIfuClickListener implements View.OnClickListener {
  private final AgreementActivity activity;

  AgreementIfuClickListener(AgreementActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    final  Intent ifuIntent = new Intent(activity, IFUActivity.class);
    ifuIntent.putExtra("titlebar", activity.getString(R.string.title_activity_ifu));
    ifuIntent.putExtra("data", "1");
    activity.startActivity(ifuIntent);
  }
}
