/*
 * Turns the inherited WifiConnect screen into a guide step. It hides the title and fills in the
 * description, progress dots, icon level and button text. The button opens DeviceNameFragment with
 * this fragment's own arguments, and the title is set again on every resume.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.os.Bundle;
import android.view.View;

import com.dalrerel.suporairclear.activity.APAddDeviceActivity;
import com.dalrerel.suporairclear.R;

public class ApGuideFragment extends WifiConnectFragment {
  public void onResume() {
    super.onResume();
    getActivity().setTitle(getString(R.string.ap_wifi_password_title));
  }

  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ((APAddDeviceActivity)getActivity()).setNavBtn(0, 0);
    this.dotsView.setLightDotsNumber(5);
    this.titleView.setVisibility(View.GONE);
    this.descView.setText(getString(R.string.ap_guide_desc));
    this.iconView.setImageLevel(11);
    this.actionButton.setText(getString(R.string.ap_next));
    Bundle args = getArguments();
    this.actionButton.setOnClickListener(new BindNextClickListener(this, args));
  }
}
