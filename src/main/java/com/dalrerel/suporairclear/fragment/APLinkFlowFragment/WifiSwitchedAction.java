/*
 * When run, it logs a fixed message and hands control to the fragment's onWifiSwitched.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import com.tordalor.loginmode.utils.DebugLog;

import io.reactivex.functions.Action;

class WifiSwitchedAction implements Action {
  final APLinkFlowFragment fragment;

  WifiSwitchedAction(APLinkFlowFragment fragment) {
    this.fragment = fragment;
  }

  public void run() {
    DebugLog.logInfo("切换wifi成功");
    this.fragment.onWifiSwitched();
  }
}
