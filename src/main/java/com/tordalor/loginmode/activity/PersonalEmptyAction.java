/*
 * An Action whose run does nothing, so completing through it has no visible effect.
 */
package com.tordalor.loginmode.activity;

class PersonalEmptyAction implements io.reactivex.functions.Action {
  private final  PersonalInfoActivity activity;

  PersonalEmptyAction(PersonalInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {}
}
