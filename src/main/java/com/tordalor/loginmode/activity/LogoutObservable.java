/*
 * Asks DCPServiceUtils to log the user out each time the Completable is subscribed. LogoutCallback
 * turns the reply into onComplete or onError on the emitter.
 */
package com.tordalor.loginmode.activity;

import com.dalrerel.suporairclear.config.DCPServiceUtils;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

class LogoutObservable implements CompletableOnSubscribe {
  private final  PersonalInfoActivity activity;

  LogoutObservable(PersonalInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void subscribe(CompletableEmitter emitter) {
    DCPServiceUtils.logout(new LogoutCallback(this, emitter));
  }
}
