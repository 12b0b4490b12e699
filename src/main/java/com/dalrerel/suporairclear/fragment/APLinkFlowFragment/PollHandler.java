/*
 * Runs the delayed user-device query: message code 1 with a stored deviceBind calls
 * APLinkFlowFragment.queryUserDevice, and any other message is ignored.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.os.Handler;
import android.os.Message;

class PollHandler extends Handler {
  final APLinkFlowFragment fragment;

  PollHandler(APLinkFlowFragment fragment) {
    this.fragment = fragment;
  }

  public void handleMessage(Message message) {
    if ((message.what == 1) && (this.fragment.deviceBind != null)) {
      APLinkFlowFragment.queryUserDevice(this.fragment, this.fragment.deviceBind);
    }
  }
}
