/*
 * Fills the avatar view on the more screen from the avatar URL query. Picasso loads a non-empty
 * URL as a circle-cropped image, and the bundled default_avatar covers null, empty results and
 * query errors.
 */
package com.tordalor.loginmode.activity;

import android.widget.ImageView;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.tordalor.loginmode.utils.CircleTransformation;
import com.squareup.picasso.Picasso;
import com.dalrerel.suporairclear.R;

/** Callback to handle loading of user avatar. */
class MoreAvatarCallback extends PayloadCallback {
  private final  MoreActivity activity;
  private final ImageView avatarView;

  MoreAvatarCallback(MoreActivity activity, ImageView avatarView) {
    this.activity = activity;
    this.avatarView = avatarView;
  }

  @Override
  public void success(Object object) {
    // The payload must be a String or null, otherwise this cast throws.
    setAvatar((String) object);
  }

  /**
   * Called with the avatar URL; shows the default avatar when it is empty.
   */
  public void setAvatar(String result) {
    if (result != null && !"".equals(result)) {
      // noFade shows the loaded image at once instead of fading it in.
      Picasso.with(activity).load(result)
          .noFade()
          .transform(new CircleTransformation())
          .into(avatarView);
    } else {
      avatarView.setImageResource(R.drawable.default_avatar);
    }
  }

  @Override
  public void error(ACException exception) {
    avatarView.setImageResource(R.drawable.default_avatar);
  }
}
