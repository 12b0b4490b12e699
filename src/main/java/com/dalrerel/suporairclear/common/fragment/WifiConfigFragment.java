/*
 * Wi-Fi setup screen in the device bind flow. It fills the SSID from the device activator and
 * takes a password. WifiNextClickListener then hands the password to the host through onShowState
 * and copies it into ConstantCache.wifiPasswoed. The next button is disabled on creation and
 * enabled in onResume only once a network is available over Wi-Fi. The host is either a
 * DeviceBindActivity or a DeviceBindQRActivity, chosen in onAttach.
 */
package com.dalrerel.suporairclear.common.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.ACDeviceActivator;
import com.bradalin.service.ACBindMgr;
import com.tordalor.loginmode.utils.ErrorRedirectUtil;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.activity.DeviceBindActivity;
import com.dalrerel.suporairclear.activity.DeviceBindQRActivity;
import com.dalrerel.suporairclear.config.AppConstant;
import com.dalrerel.suporairclear.config.ConstantCache;

public class WifiConfigFragment extends Fragment {
	public FragmentStateListener listener = null;
	private ScrollView scrollView;
	private ImageView iconImage;
	/**
	 * Package visible so PasswordVisibilityListener and WifiNextClickListener can read it and
	 * change its display.
	 */
	EditText passwordEdit;
	private EditText ssidEdit;
	private Button nextButton;
	private ToggleButton passwordToggle;
	private TextView titleText;
	private TextView hintText;

	private ACDeviceActivator deviceActivator;
	/**
	 * Assigned from AC.bindMgr() in setupBind.
	 */
	ACBindMgr bindMgr;

	public WifiConfigFragment() {
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// 这里初始化视图，比如按钮的点击监听器等
		View v = inflater.inflate(R.layout.activity_wificonfig, container, false);
		// Any lookup or setup failure is printed, and the view is returned anyway.
		try {
			scrollView = (ScrollView) v.findViewById(R.id.wificonfig_scrollview);
			iconImage = (ImageView) v.findViewById(R.id.wificonfig_ssid_icon);
			nextButton = (Button) v.findViewById(R.id.wificonfig_next_button);
			passwordEdit=(EditText) v.findViewById(R.id.wificonfig_et_pw);
			ssidEdit = (EditText) v.findViewById(R.id.wificonfig_et_ssid);
			titleText = (TextView) v.findViewById(R.id.title_text_show_ssid);
			hintText = (TextView) v.findViewById(R.id.wificonfig_hint1);
			ssidEdit.setTypeface(AppConstant.ubuntuMedium);
			passwordEdit.setTypeface(AppConstant.ubuntuMedium);
			nextButton.setTypeface(AppConstant.ubuntuRegular);
			titleText.setTypeface(AppConstant.ubuntuRegular);
			hintText.setTypeface(AppConstant.ubuntuRegular);
			passwordToggle = (ToggleButton) v.findViewById(R.id.wificonfig_pw_toggle);
			passwordToggle.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
			
			// Clears the password from any earlier attempt. The next button stays off until onResume()
			// finds a Wi-Fi connection.
			ConstantCache.wifiPasswoed = "";
			nextButton.setEnabled(false);
			setupBind();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return v;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Both checks must pass. Otherwise the button keeps its current state, and this method
		// never disables it again once it has been enabled.
		if (ErrorRedirectUtil.isNetworkAvailable(getActivity()) && ErrorRedirectUtil.isWifiConnected(getActivity())) {
			nextButton.setEnabled(true);
		}
		
	}

	@SuppressLint("ClickableViewAccessibility")
	private void setupBind() {
		bindMgr = AC.bindMgr();
		// The SSID field is filled from the activator created with argument 1.
		deviceActivator = AC.deviceActivator(1);
		ssidEdit.setText(deviceActivator.getSSID());

		// 触摸事件不消费，交由ScrollView自身处理
		scrollView.setOnTouchListener(new TouchPassThroughListener(this));
		nextButton.setOnClickListener(new WifiNextClickListener(this));
	}

	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// 宿主Activity作为回调接口
			try {
				listener = (DeviceBindActivity) activity;
			} catch (Exception e) {
				listener = (DeviceBindQRActivity) activity;
			}
		
	} 
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
}
