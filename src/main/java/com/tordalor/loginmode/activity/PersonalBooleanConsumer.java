/*
 * Receives the permission request result. True calls activity.onPermissionGranted. False only
 * shows the request_permission_fail toast through MessageUtils, not through the activity's
 * ShowToast.
 */
package com.tordalor.loginmode.activity;

import com.tordalor.loginmode.utils.MessageUtils;
import com.dalrerel.suporairclear.R;

class PersonalBooleanConsumer implements io.reactivex.functions.Consumer<Boolean> {
  private final  PersonalInfoActivity activity;

  PersonalBooleanConsumer(PersonalInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(Boolean aBoolean) {
    if (aBoolean) {
      activity.onPermissionGranted();
    } else {
      MessageUtils.showToast(activity, activity.getString(R.string.request_permission_fail));
    }
  }
}
