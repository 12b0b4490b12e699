package com.tordalor.loginmode.activity;

import io.reactivex.b_2;
import io.reactivex.d_2;

class PersonalEmptySubscriber implements  d_2 {
  private final  PersonalInfoActivity activity;

  PersonalEmptySubscriber(PersonalInfoActivity activity) {
    this.activity = activity;
  }

  /**
   * The emitter is never called, so nothing is emitted through it.
   */
  @Override
  public void a(b_2 temitter) {}
}
