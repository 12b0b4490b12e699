/*
 * Hosts the access-point device-adding screen: onCreate sets the layout and title bar, registers
 * the activity with the shared app manager, and places an ApplianceFragment into the p_content
 * container under the tag "P3Fragment". The public ssid, password and securityType fields and
 * getSecurityType are left for other code to read or call, and the left title-bar button goes
 * back.
 */
package com.dalrerel.suporairclear.activity;

import android.net.wifi.WifiConfiguration;
import android.os.Bundle;
import android.view.View;

import com.tordalor.loginmode.activity.BaseActivity;
import com.tordalor.loginmode.activity.BaseActivity.TitleBar;
import com.tordalor.loginmode.utils.FragmentUtils;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.config.ConstantCache;
import com.dalrerel.suporairclear.fragment.APLinkFlowFragment.ApplianceFragment;

public class APAddDeviceActivity extends BaseActivity {
	public String ssid;
	public String password;
	public int securityType;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.airal_activity_appliance);
		setNavBtn(R.drawable.airal_title_bar_bg, 0);
		ConstantCache.appManager.pushActivity(this);

		FragmentUtils.replaceFragment(this, R.id.p_content, new ApplianceFragment(), null, "P3Fragment", false, false);
	}

	/**
	 * Key management is checked first, so a configuration that allows WPA_PSK and also holds a WEP
	 * key still yields 4. A non-null first WEP key gives 1 only when none of the three
	 * key-management flags is set; otherwise the result is 0.
	 */
	public int getSecurityType(WifiConfiguration configuration) {
		if (configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
			// wpa
			return 4;
		} else if (configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)
				|| configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)) {
			// 802.1x or wpa-eap
			return 4;
		}
		if (configuration.wepKeys[0] != null) {
			// wep
			return 1;
		}
		// 无
		return 0;
	}

	@Override
	protected void HandleTitleBarEvent(BaseActivity.TitleBar titleBar, View v) {
		switch (titleBar) {
			case LEFT:
				onBackPressed();
				break;
			default:
				break;
		}
	}

}
