/*
 * Handles a failed avatar upload by closing the activity's progress dialog and showing the
 * upload-error toast. The Throwable itself is ignored, so nothing is logged.
 */
package com.tordalor.loginmode.activity;

import com.dalrerel.suporairclear.R;

class AvatarUploadErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
  private final  PersonalInfoActivity activity;

  AvatarUploadErrorConsumer(PersonalInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(Throwable e) {
    activity.progressDialog.dismiss();
    activity.ShowToast(activity.getString(R.string.avatar_upload_error));
  }
}
