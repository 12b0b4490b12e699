/*
 * Click handler for the guide's next button: it builds a DeviceNameFragment and swaps it into
 * p_content in place of the guide, under the tag P12Fragment.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.os.Bundle;
import android.view.View;

import com.tordalor.loginmode.utils.FragmentUtils;
import com.dalrerel.suporairclear.R;

class BindNextClickListener implements View.OnClickListener {
  final Bundle args;

  final ApGuideFragment fragment;

  BindNextClickListener(ApGuideFragment fragment, Bundle args) {
    this.fragment = fragment;
    this.args = args;
  }

  public void onClick(View view) {
    DeviceNameFragment nameFragment = new DeviceNameFragment();
    // The same Bundle object is handed on, not a copy.
    nameFragment.setArguments(this.args);
    FragmentUtils.replaceFragment(this.fragment.getActivity(), R.id.p_content, nameFragment, this.fragment, "P12Fragment", true, false);
  }
}
