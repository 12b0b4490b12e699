package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.os.Bundle;
import android.view.View;

import com.dalrerel.suporairclear.activity.APAddDeviceActivity;

/**
 * This is the connect step. Its button moves on to the Wi-Fi password step.
 */
public class ConnectStepFragment
  extends WifiConnectFragment
{
  @Override
  public void onResume()
  {
    super.onResume();
    getActivity().setTitle(getString(2131362283));
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    ((APAddDeviceActivity)getActivity()).setNavBtn(0, 0);
    // It lights four dots, the same as the guide step; the password step that follows lights five.
    this.dotsView.setLightDotsNumber(4);
    this.iconView.setImageLevel(8);
    this.titleView.setVisibility(View.GONE);
    this.descView.setText(2131362262);
    this.actionButton.setText(getString(2131362297));
    this.actionButton.setOnClickListener(new ConnectStepClickListener(this));
  }
}
