/*
 * Drives binding in steps: setDeviceInfo starts the activator, LinkResultRunnable then shows the
 * name field and button or the failure text, and a confirm click leads to bindPhysicalDevice. The
 * confirm button starts disabled, and EmptyInputWatcher is attached to the name field.
 * bindPhysicalDevice disables the button again while the bind call is pending. The activator is
 * kept in a field so onDestroy can stop a link that is still running.
 */
package com.dalrerel.suporairclear.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.ACDeviceActivator;
import com.bradalin.service.ACDeviceMsg;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.config.ConstantCache;
import com.dalrerel.suporairclear.model.CommendInfo;

import java.nio.charset.StandardCharsets;

/**
 * Last step of binding, shared by DeviceBindActivity and DeviceBindQRActivity: gives the device the
 * Wi-Fi network through the SDK activator, then binds it under the typed name and sends it its
 * first command.
 */
public class SuccessFragment extends Fragment {
	/**
	 * 60000 ms, that is 60 s, passed to startAbleLink as its timeout.
	 */
	static final int LINK_TIMEOUT_MS = 60000;

	TextView actionText;
	EditText deviceIdInput;
	Button confirmButton;
	long boundDeviceId;
	private TextView statusText;
	/**
	 * Null until setDeviceInfo has run; held only so onDestroy can stop the link.
	 */
	private ACDeviceActivator activator;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_bind_success, container, false);
		statusText = (TextView) v.findViewById(R.id.bind_status_text);
		deviceIdInput = (EditText) v.findViewById(R.id.bind_name_input);
		confirmButton = (Button) v.findViewById(R.id.confirm_button);
		actionText = (TextView) v.findViewById(R.id.bind_add_another);
		// Disabled at first; nothing in this method enables it.
		confirmButton.setEnabled(false);
		deviceIdInput.addTextChangedListener(new EmptyInputWatcher(this));
		confirmButton.setOnClickListener(new BindDeviceClickListener(this));
		actionText.setOnClickListener(new AddDeviceClickListener(this));
		v.findViewById(R.id.bind_finish).setOnClickListener(new FinishClickListener(this));
		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Null when setDeviceInfo never ran, so leaving early does not crash, and stopping keeps a
		// running link from outliving the screen.
		if (activator != null) {
			activator.stopAbleLink();
		}
	}

	/**
	 * Starts linking the chosen model with the Wi-Fi password of the step before; the found
	 * device's ids go to ConstantCache.
	 */
	public void setDeviceInfo(String subDomainId, String name) {
		// The name may be null; passing an empty string instead keeps the format from printing the
		// word null.
		statusText.setText(getString(R.string.bind_linking, name != null ? name : ""));
		// A new activator on each call; a second call replaces the field, so onDestroy stops only
		// the latest one.
		activator = AC.deviceActivator(ACDeviceActivator.HF);
		// Uses the SSID the activator reports for the phone's current network and the password an
		// earlier step left in ConstantCache.wifiPasswoed.
		activator.startAbleLink(activator.getSSID(), ConstantCache.wifiPasswoed, LINK_TIMEOUT_MS, new DeviceLinkCallback(this));
	}

	/**
	 * Sends the command as the device's JSON (code 64); the answer goes to ControlDeviceCallback.
	 */
	public void sendCommand(String subDomainName, CommendInfo commendInfo, int i) {
		// Builds one-key JSON by joining strings: a command of power with a value of 1 gives
		// {"power":1}. The value goes in without quotes, so a string value must carry its own.
		byte[] json = ("{\"" + commendInfo.getCommend() + "\":" + commendInfo.getValue() + "}").getBytes(StandardCharsets.UTF_8);
		// Sent with the option AC.LOCAL_FIRST; CommandReplyCallback receives the reply first and
		// passes it to ControlDeviceCallback, which also holds the command and i.
		AC.bindMgr().sendToDeviceWithOption(subDomainName, commendInfo.getDeviceId(), ConstantCache.physicalDeviceId,
				new ACDeviceMsg(64, json), AC.LOCAL_FIRST, new CommandReplyCallback(new ControlDeviceCallback(this, commendInfo, i)));
	}

	/**
	 * Static and given the fragment so listeners can call it; disabling confirm first means a
	 * second tap cannot start another bind while this one is pending. It binds under
	 * ConstantCache.subDomainName.
	 */
	static void bindPhysicalDevice(SuccessFragment fragment, String name, String physicalDeviceId) {
		fragment.confirmButton.setEnabled(false);
		AC.bindMgr().bindDevice(ConstantCache.subDomainName, physicalDeviceId, name, new DeviceBindCallback(fragment));
	}

	/**
	 * The device has joined: it can be named and bound.
	 */
	void onDeviceLinked() {
		// Reads ConstantCache.physicalDeviceId, so the link callback must have stored it before
		// this runs.
		statusText.setText(getString(R.string.bind_linked, ConstantCache.physicalDeviceId));
		deviceIdInput.setVisibility(View.VISIBLE);
		confirmButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Only the status text changes; the name field and the button stay as they were.
	 */
	void onLinkFailed() {
		statusText.setText(R.string.set_failure);
	}
}
