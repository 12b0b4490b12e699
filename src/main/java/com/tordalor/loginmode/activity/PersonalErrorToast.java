/*
 * Error consumer that shows the logout_error toast for whatever Throwable arrives. The error
 * itself is neither inspected nor logged.
 */
package com.tordalor.loginmode.activity;

import com.dalrerel.suporairclear.R;

class PersonalErrorToast implements io.reactivex.functions.Consumer<Throwable> {
  private final PersonalInfoActivity activity;

  PersonalErrorToast(PersonalInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(Throwable throwable) {
    activity.ShowToast(activity.getString(R.string.logout_error));
  }
}
