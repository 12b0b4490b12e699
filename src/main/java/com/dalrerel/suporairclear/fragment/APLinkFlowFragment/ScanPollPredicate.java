/*
 * Per-tick check that returns false only when the AP is connected and the device is bound. If the
 * AP is connected but the device is unbound, it retries connectWifi with the activity's ssid and
 * password. In every other case it returns true.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import com.dalrerel.suporairclear.activity.APAddDeviceActivity;

import io.reactivex.functions.Predicate;

class ScanPollPredicate implements Predicate<Long> {
  final APLinkFlowFragment fragment;

  ScanPollPredicate(APLinkFlowFragment fragment) {
    this.fragment = fragment;
  }

  public boolean test(Long tick) {
    if (this.fragment.isApConnected())
    {
      if (this.fragment.isDeviceBound()) {
        return false;
      }

      APLinkFlowFragment.connectWifi(this.fragment, this.fragment.getActivity(), ((APAddDeviceActivity)this.fragment.getActivity()).ssid, ((APAddDeviceActivity)this.fragment.getActivity()).password); }
    return true;
  }
}
