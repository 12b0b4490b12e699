/*
 * Click handler that forwards every click to the owner's openWifiSettings, whatever view was
 * clicked.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.view.View;

class OpenWifiClickListener
  implements View.OnClickListener
{
  final WifiSettingsStepFragment owner;
  
  OpenWifiClickListener(WifiSettingsStepFragment owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void onClick(View view)
  {
    this.owner.openWifiSettings();
  }
}
