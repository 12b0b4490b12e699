/*
 * Runs when logout completes. It starts LoginActivity, then calls
 * ConstantCache.appManager.finishAllActivities, so the start request is made before the open
 * screens are closed.
 */
package com.tordalor.loginmode.activity;

import android.content.Intent;

import com.dalrerel.suporairclear.config.ConstantCache;

class PersonalLogoutAction implements io.reactivex.functions.Action {
  private final PersonalInfoActivity activity;

  PersonalLogoutAction(PersonalInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
     final Intent intent = new Intent();
    intent.setClass(activity, LoginActivity.class);
    activity.startActivity(intent);
    ConstantCache.appManager.finishAllActivities();
  }
}
