/*
 * A step built on WifiConnectFragment's shared views: it lights one dot, hides the title, shows
 * the configuration text and makes the button open WifiSettingsStepFragment.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.os.Bundle;
import android.view.View;

import com.tordalor.loginmode.utils.FragmentUtils;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.activity.APAddDeviceActivity;

/**
 * Tells how to put the chosen purifier (arg "deviceType") into access-point mode.
 */
public class DeviceConfigFragment extends WifiConnectFragment implements View.OnClickListener {
    /**
     * Public and not final, so any class can read or reassign it.
     */
    public static String TAG = "P4Fragment";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((APAddDeviceActivity) getActivity()).setNavBtn(R.drawable.ap_nav_back, 0);
        dotsView.setLightDotsNumber(1);
        titleView.setVisibility(View.GONE);
        // Level 1 picks this step's drawable; APLinkFlowFragment uses level 10.
        iconView.setImageLevel(1);
        descView.setText(R.string.ap_device_config_desc);
        actionButton.setText(R.string.next);
        actionButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set in onResume, so the title is set again every time the page resumes.
        getActivity().setTitle(getString(R.string.ap_connect_title));
    }

    @Override
    public void onClick(View v) {
        // Replaces the content area with the next step under the tag P5Fragment and passes this
        // fragment as the current one.
        FragmentUtils.replaceFragment(getActivity(), R.id.p_content, new WifiSettingsStepFragment(), this, "P5Fragment", true, false);
    }
}
