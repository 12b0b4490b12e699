package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tordalor.loginmode.utils.FragmentUtils;
import com.dalrerel.suporairclear.activity.APAddDeviceActivity;

public class WifiGuideFragment
  extends WifiConnectFragment
{
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    ((APAddDeviceActivity)getActivity()).setNavBtn(2131099812, 0);
    this.dotsView.setLightDotsNumber(4);
    this.titleView.setVisibility(View.GONE);
    this.iconView.setImageLevel(6);
    this.descView.setText(2131362260);
    this.actionButton.setText(2131362261);
    // This button opens the system Wi-Fi settings, then shows the permission step after a delay.
    this.actionButton.setOnClickListener(new WifiGuideClickListener(this));
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    getActivity().setTitle(getString(2131362283));
  }
  
  @Override
  public void openWifiSettings()
  {
    Intent intent = new Intent("android.settings.WIFI_SETTINGS");
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
  }
  
  /**
   * Puts NetworkPermissionFragment in the container that every step of this flow shares, under the
   * tag "P7Fragment".
   */
  final void showPermissionDialog()
  {
    FragmentUtils.replaceFragment(getActivity(), 2131165327, new NetworkPermissionFragment(), this, "P7Fragment", true, false);
  }
}
