/*
 * Receives the cloud reply to the device bind request. A bind is stored on the fragment and a
 * delayed poll message is queued. Errors and a null bind end at LinkFailedFragment.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACDeviceBind;
import com.bradalin.service.ACException;
import com.tordalor.loginmode.utils.DebugLog;
import com.tordalor.loginmode.utils.FragmentUtils;
import com.dalrerel.suporairclear.R;

class DeviceBindCallback extends PayloadCallback {

  final APLinkFlowFragment fragment;

  DeviceBindCallback(APLinkFlowFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Everything here, including dismissLoading, is skipped when the fragment is no longer alive.
   */
  public void error(ACException e) {
    if (FragmentUtils.isFragmentAlive(this.fragment)) {
      DebugLog.logError(e.getMessage());
      this.fragment.dismissLoading();
      DebugLog.logInfo("tryScanDevice:error：" + e.getMessage());
      FragmentUtils.replaceFragment(this.fragment.getActivity(), R.id.p_content, new LinkFailedFragment(), this.fragment, "P14Fragment", true, false);
    }
  }

  /**
   * A non-null bind is stored, and the user-device query is scheduled through pollHandler 15000 ms
   * later. A null bind ends the flow at LinkFailedFragment.
   */
  public void onDeviceBound(ACDeviceBind deviceBind) {
    if (deviceBind != null) {
      this.fragment.deviceBind = deviceBind;
      // PollHandler acts only on code 1 and reads deviceBind, so the bind must be stored before
      // this message is queued.
      this.fragment.pollHandler.sendEmptyMessageDelayed(1, 15000L);
    }else {
      this.fragment.dismissLoading();
      if (FragmentUtils.isFragmentAlive(this.fragment)) {
        FragmentUtils.replaceFragment(this.fragment.getActivity(), R.id.p_content, new LinkFailedFragment(), this.fragment, "P14Fragment", true, false);
      }
    }
  }

  /**
   * Casts the payload and delegates; a null payload takes the failure branch.
   */
  public void success(Object o) {
    onDeviceBound((ACDeviceBind)o);
  }
}
