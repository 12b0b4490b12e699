/*
 * Receives a permission result: when it is granted, the fragment's wifiConnector starts a scan;
 * otherwise a short toast reports the denial.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.widget.Toast;

import io.reactivex.functions.Consumer;

import com.dalrerel.suporairclear.R;

class WifiScanConsumer implements Consumer<Boolean> {
  final APLinkFlowFragment fragment;

  WifiScanConsumer(APLinkFlowFragment fragment) {
    this.fragment = fragment;
  }

  public void accept(Boolean granted) {
    if (granted.booleanValue()) {
      this.fragment.wifiConnector.startScan();
    } else {
      // A duration of 0 is Toast.LENGTH_SHORT.
      Toast.makeText(this.fragment.getActivity().getApplicationContext(), R.string.ap_scan_permission_denied, 0).show();
    }
  }
}
