/*
 * Sets a deadline for the device scan, built on CountDownTimer and holding the fragment it may
 * replace.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.os.CountDownTimer;

import com.tordalor.loginmode.utils.FragmentUtils;
import com.dalrerel.suporairclear.R;

class ScanTimeoutTimer extends CountDownTimer {

  final APLinkFlowFragment fragment;

  /**
   * Both times are in milliseconds and go straight to CountDownTimer. onFinish fires once after
   * millisInFuture unless cancel() is called first; for example, 60000 and 1000 give one call a
   * minute later.
   */
  ScanTimeoutTimer(APLinkFlowFragment fragment, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.fragment = fragment;
  }

  /**
   * On timeout, moves to LinkFailedFragment unless the fragment is no longer alive. Ticks do
   * nothing.
   */
  public void onFinish() {
    if (FragmentUtils.isFragmentAlive(this.fragment)) {
      FragmentUtils.replaceFragment(this.fragment.getActivity(), R.id.p_content, new LinkFailedFragment(), this.fragment, "P14Fragment", true, false);
    }
  }

  public void onTick(long millisUntilFinished) {}
}
