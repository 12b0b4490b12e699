package com.tordalor.loginmode.activity;

import com.dalrerel.suporairclear.config.DCPServiceUtils;

import io.reactivex.b_2;
import io.reactivex.d_2;

class LogoutObservable implements d_2 {
  private final  PersonalInfoActivity activity;

  LogoutObservable(PersonalInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(b_2 emitter) {
    // Each call issues a new logout request, and LogoutCallback reports its outcome to the
    // emitter.
    DCPServiceUtils.logout(new LogoutCallback(this, emitter));
  }
}
