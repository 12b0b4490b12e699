/*
 * Connect step of the AP link flow, built on the shared Wi-Fi connect layout of its parent class.
 * Its action button moves on to the password step.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.os.Bundle;
import android.view.View;

import com.dalrerel.suporairclear.activity.APAddDeviceActivity;
import com.dalrerel.suporairclear.R;

public class ConnectStepFragment
  extends WifiConnectFragment
{
  @Override
  public void onResume()
  {
    super.onResume();
    // The title is set on every resume, so it comes back when the user returns to this step from
    // the back stack.
    getActivity().setTitle(getString(R.string.ap_connect_title));
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    ((APAddDeviceActivity)getActivity()).setNavBtn(0, 0);
    this.dotsView.setLightDotsNumber(4);
    this.iconView.setImageLevel(8);
    this.titleView.setVisibility(View.GONE);
    this.descView.setText(R.string.ap_connect_step_desc);
    this.actionButton.setText(getString(R.string.ap_next));
    this.actionButton.setOnClickListener(new ConnectStepClickListener(this));
  }
}
