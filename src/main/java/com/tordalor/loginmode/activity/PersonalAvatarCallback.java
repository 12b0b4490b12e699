/*
 * Sets the personal-info avatar view from the avatar URL query reply. A non-empty URL is loaded by
 * Picasso with a circle transform and no fade. Null, empty text or a query error shows
 * default_avatar instead.
 */
package com.tordalor.loginmode.activity;

import android.widget.ImageView;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.tordalor.loginmode.utils.CircleTransformation;
import com.squareup.picasso.Picasso;
import com.dalrerel.suporairclear.R;

class PersonalAvatarCallback extends PayloadCallback {
  private final  PersonalInfoActivity activity;
  private final ImageView avatarView;

  PersonalAvatarCallback(PersonalInfoActivity activity, ImageView avatarView) {
    this.activity = activity;
    this.avatarView = avatarView;
  }

  @Override
  public void success(Object object) {
    // The payload must be a String or null, otherwise this cast throws.
    setAvatar((String) object);
  }

  public void setAvatar(String result) {
    if (result != null && !"".equals(result)) {
      Picasso.with(activity).load(result)
          .noFade()
          .transform(new CircleTransformation())
          .into(avatarView);
    } else {
      avatarView.setImageResource(R.drawable.default_avatar);
    }
  }

  @Override
  public void error(ACException e) {
    avatarView.setImageResource(R.drawable.default_avatar);
  }
}
