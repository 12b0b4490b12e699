/*
 * Error consumer that only prints the Throwable's stack trace. No message reaches the user.
 */
package com.tordalor.loginmode.activity;

class PersonalErrorPrinter implements io.reactivex.functions.Consumer<Throwable> {
  private final  PersonalInfoActivity activity;

  PersonalErrorPrinter(PersonalInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(Throwable throwable) {
    throwable.printStackTrace();
  }
}
