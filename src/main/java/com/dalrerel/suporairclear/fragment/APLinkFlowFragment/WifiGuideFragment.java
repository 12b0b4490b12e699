/*
 * Wi-Fi guide step of the AP link flow, built on the parent's connect layout and showing a back
 * icon in the nav bar. Its button opens the system Wi-Fi settings screen. Its click listener then
 * swaps in the network permission step, tagged P7Fragment.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tordalor.loginmode.utils.FragmentUtils;
import com.dalrerel.suporairclear.activity.APAddDeviceActivity;
import com.dalrerel.suporairclear.R;

public class WifiGuideFragment
  extends WifiConnectFragment
{
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    ((APAddDeviceActivity)getActivity()).setNavBtn(R.drawable.ap_nav_back, 0);
    this.dotsView.setLightDotsNumber(4);
    this.titleView.setVisibility(View.GONE);
    this.iconView.setImageLevel(6);
    this.descView.setText(R.string.ap_wifi_guide_desc);
    this.actionButton.setText(R.string.ap_wifi_settings);
    this.actionButton.setOnClickListener(new WifiGuideClickListener(this));
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    getActivity().setTitle(getString(R.string.ap_connect_title));
  }
  
  @Override
  public void openWifiSettings()
  {
    Intent intent = new Intent("android.settings.WIFI_SETTINGS");
    // FLAG_ACTIVITY_NEW_TASK lets the settings screen open apart from this app's own back stack.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
  }
  
  final void showPermissionDialog()
  {
    FragmentUtils.replaceFragment(getActivity(), R.id.p_content, new NetworkPermissionFragment(), this, "P7Fragment", true, false);
  }
}
