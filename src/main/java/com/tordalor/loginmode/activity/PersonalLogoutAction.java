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
     final Intent intent1 = new Intent();
    // LoginActivity is started while this activity is still alive, and only then is
    // finishAllActivities called.
    intent1.setClass(activity, LoginActivity.class);
    activity.startActivity(intent1);
    ConstantCache.appManager.finishAllActivities();
  }
}
