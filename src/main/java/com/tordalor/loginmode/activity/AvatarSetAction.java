/*
 * Runs when the avatar upload completes. It closes the activity's progress dialog, shows the
 * bitmap given at construction in the avatar view without fetching it again, then toasts success.
 */
package com.tordalor.loginmode.activity;

import android.graphics.Bitmap;

import com.dalrerel.suporairclear.R;

class AvatarSetAction implements io.reactivex.functions.Action {
  private final  PersonalInfoActivity activity;
  private final Bitmap bitmap;

  AvatarSetAction(PersonalInfoActivity activity, Bitmap bitmap) {
    this.activity = activity;
    this.bitmap = bitmap;
  }

  @Override
  public void run() {
    activity.progressDialog.dismiss();
    activity.avatarView.setImageBitmap(bitmap);
    activity.ShowToast(activity.getString(R.string.avatar_upload_success));
  }
}
