/*
 * Stores the user's profile in ConstantCache.userProInfo and copies notifyFlg2 onto MainActivity.
 * userInfoLoaded is set on both success and error. GETUSERINFO_SUCCESS is posted only when
 * notifyFlg4 is true and at least one device is known.
 */
package com.dalrerel.suporairclear.activity;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACObject;
import com.dalrerel.suporairclear.config.ConstantCache;

class UserProfileInfoCallback extends PayloadCallback {

  private final MainActivity activity;

  UserProfileInfoCallback(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void success(Object data) {
    handleUserProfile((ACObject) data);
  }

  @Override
  public void error(ACException error) {
    this.activity.userInfoLoaded = true;
  }

  public void handleUserProfile(ACObject message) {
    try {
      ConstantCache.userProInfo = message;
      // If this getBoolean throws, userInfoLoaded is not set either; the catch only prints the
      // exception.
      this.activity.notifyFlag2 = message.getBoolean("notifyFlg2");
      this.activity.userInfoLoaded = true;
      if (message.getBoolean("notifyFlg4"))
        if ((this.activity.deviceInfoList != null) && (this.activity.deviceInfoList.size() > 0)) {
          this.activity.handler.sendEmptyMessage(MainActivity.handler_key.GETUSERINFO_SUCCESS.ordinal());
        }
      return;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
