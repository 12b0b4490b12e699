/*
 * Handles the cloud reply to the user-device query that follows a bind. On success it dismisses
 * loading and replaces the current screen with ApGuideFragment. The guide carries the physical
 * device id and subdomain id from the stored bind and the device id from the reply. On error it
 * dismisses loading and goes to LinkFailedFragment.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.os.Bundle;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACDeviceBind;
import com.bradalin.service.ACException;
import com.bradalin.service.ACUserDevice;
import com.tordalor.loginmode.utils.DebugLog;
import com.tordalor.loginmode.utils.FragmentUtils;
import com.dalrerel.suporairclear.R;

class UserDeviceCallback extends PayloadCallback {
  /**
   * The bind the query was made for; its ids go into the guide's arguments.
   */
  final ACDeviceBind bind;

  final APLinkFlowFragment fragment;

  UserDeviceCallback(APLinkFlowFragment fragment, ACDeviceBind bind) {
    this.fragment = fragment;
    this.bind = bind;
  }

  /**
   * dismissLoading runs even when the fragment is gone; only the screen change needs it alive.
   */
  public void error(ACException e) {
    this.fragment.dismissLoading();
    DebugLog.logInfo("bindDevice:ACException:error：" + e.getErrorCode());
    if (FragmentUtils.isFragmentAlive(this.fragment)) {
      FragmentUtils.replaceFragment(this.fragment.getActivity(), R.id.p_content, new LinkFailedFragment(), this.fragment, "P14Fragment", true, false);
    }
  }

  /**
   * This bundle is later handed unchanged to DeviceNameFragment, so its keys travel two screens.
   * Any exception here is logged, and no error screen is shown.
   */
  public void onDeviceAdded(ACUserDevice device)
  {
    try {
      this.fragment.dismissLoading();
      ApGuideFragment guideFragment = new ApGuideFragment();
      Bundle bundle = new Bundle();
      bundle.putString("PhysicalDeviceId", this.bind.getPhysicalDeviceId());
      bundle.putLong("deviceid", device.getDeviceId());
      bundle.putLong("subdomainid", this.bind.getSubDomainId());
      guideFragment.setArguments(bundle);
      FragmentUtils.replaceFragment(this.fragment.getActivity(), R.id.p_content, guideFragment, this.fragment, "P11Fragment", true, false);
    } catch (Exception e) {
      DebugLog.logError("bindDevice:onDeviceAdded:" + e);
    }
  }

  /**
   * A null payload makes getDeviceId throw, which the catch in onDeviceAdded only logs.
   */
  public void success(Object o) {
    onDeviceAdded((ACUserDevice)o);
  }
}
