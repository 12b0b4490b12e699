/*
 * Applies the more-info query reply to MoreActivity. It shows or hides the appointment and message
 * badges, writes the unread and total message counts and the filter state into itemTexts, and
 * sends the user through ErrorRedirectUtil on certain error codes.
 */
package com.tordalor.loginmode.activity;

import android.util.Log;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACObject;
import com.tordalor.loginmode.utils.ErrorRedirectUtil;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.config.ConstantCache;

/** Callback to handle the appointment and message counts and the filter status after query. */
class MoreInfoCallback extends PayloadCallback {
  private final  MoreActivity activity;

  MoreInfoCallback(MoreActivity activity) {
    this.activity = activity;
  }

  @Override
  public void success(Object object) {
    onMoreInfoLoaded((ACObject) object);
  }

  /**
   * Called when the more-info query is done successfully.
   */
  public void onMoreInfoLoaded(ACObject result) {
    Log.d("queryMoreInfo", result.toString());
    long appointment = result.getLong("sumAppointment");
    // Both badges are shown for a count above zero and hidden for zero.
    if (appointment > 0) {
      activity.appointmentBadge.show();
    } else {
      activity.appointmentBadge.hide();
    }
    long allMessages = result.getLong("sumMessage");
    // readFlag0 drives both the message badge and the unread text, while sumMessage is only
    // written as text.
    long unreadMessages = result.getLong("readFlag0");
    if (unreadMessages > 0) {
      activity.messageBadge.show();
    } else {
      activity.messageBadge.hide();
    }
    activity.itemTexts[11].setText(String.valueOf(unreadMessages));
    activity.itemTexts[13].setText(String.valueOf(allMessages));
    //滤芯状态
    if (result.getLong("filterStatus") == 0) {
      activity.itemTexts[15].setText(R.string.need_replace);
    } else {
      activity.itemTexts[15].setText("");
    }
    // This runs after the filter check, so an empty device list blanks itemTexts[15] even when
    // filterStatus is 0 and need_replace was just set.
    if (ConstantCache.deviceList.size()==0){
      activity.itemTexts[15].setText("");
    }
  }

  @Override
  public void error(ACException exception) {
    // Only these five codes redirect, and every error, redirected or not, is then logged.
    if (exception.getErrorCode() == 3514 || exception.getErrorCode() == 3515
        || exception.getErrorCode() == 3516 || exception.getErrorCode() == 3014
        || exception.getErrorCode() == 3015) {
      ErrorRedirectUtil.redirect(activity);
    }
    Log.e("queryMoreInfo", "error:" + exception.getErrorCode() + "-->" + exception.getMessage());
  }
}
