/*
 * On click, opens LoginActivity with the activity's email as the "email" extra and finishes
 * Phone1Activity, so back does not return to it.
 */
package com.tordalor.loginmode.activity;

import android.content.Intent;
import android.view.View;

class Phone1LoginClickListener implements   View.OnClickListener {
  private final Phone1Activity activity;

  Phone1LoginClickListener(Phone1Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
     final Intent intent = new Intent(activity, LoginActivity.class);
    intent.putExtra("email", activity.email);
    activity.startActivity(intent);
    activity.finish();
  }
}
