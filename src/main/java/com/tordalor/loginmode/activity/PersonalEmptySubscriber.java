/*
 * A Completable source whose subscribe never touches the emitter, so a Completable built on it
 * neither completes nor fails.
 */
package com.tordalor.loginmode.activity;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

class PersonalEmptySubscriber implements  CompletableOnSubscribe {
  private final  PersonalInfoActivity activity;

  PersonalEmptySubscriber(PersonalInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void subscribe(CompletableEmitter emitter) {}
}
