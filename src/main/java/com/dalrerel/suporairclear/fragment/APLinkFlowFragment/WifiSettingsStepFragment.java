/*
 * Reads the SSID in onResume rather than onViewCreated, so coming back from the system Wi-Fi
 * settings checks the screen again. With Wi-Fi connected and a non-empty SSID, the name is stored
 * on the host activity and next leads to WifiGuideFragment. Otherwise the button is rebound to
 * OpenWifiClickListener.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.ACDeviceActivator;
import com.tordalor.loginmode.utils.FragmentUtils;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.activity.APAddDeviceActivity;

/**
 * The home network step: the phone's current Wi-Fi network is the one the purifier will join.
 * Without one, the button opens the Wi-Fi settings.
 */
public class WifiSettingsStepFragment extends WifiConnectFragment implements View.OnClickListener {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dotsView.setLightDotsNumber(2);
        titleView.setVisibility(View.GONE);
        iconView.setImageLevel(2);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getString(R.string.ap_connect_title));
        String ssid = AC.deviceActivator(ACDeviceActivator.AP).getSSID();
        if (isWifiConnected(getActivity()) && !TextUtils.isEmpty(ssid)) {
            ((APAddDeviceActivity) getActivity()).ssid = ssid;
            descView.setText(getString(R.string.ap_home_wifi_desc, ssid));
            actionButton.setText(R.string.next);
            // The listener is set again on every resume because an earlier resume may have taken
            // the else branch and replaced it.
            actionButton.setOnClickListener(this);
        } else {
            descView.setText(R.string.ap_home_wifi_missing);
            actionButton.setText(R.string.ap_wifi_settings);
            actionButton.setOnClickListener(new OpenWifiClickListener(this));
        }
    }

    @Override
    public void onClick(View v) {
        FragmentUtils.replaceFragment(getActivity(), R.id.p_content, new WifiGuideFragment(), this, "P6Fragment", true, false);
    }
}
