/*
 * Lets the user choose how to add a device. onCreate sets the layout, pushes the activity onto
 * ActivityStack, sets the title and calls initViews, which sets the font of the two tab labels and
 * routes taps on the AP and QR blocks to onClick. Tapping AP mode opens APAddDeviceActivity, and
 * tapping QR mode opens DeviceBindQRActivity with "isap" set to true. Each step sits in a
 * try/catch that prints the stack trace, so a missing view stops setup without closing the screen.
 */
package com.dalrerel.suporairclear.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tordalor.loginmode.activity.BaseActivity;
import com.tordalor.loginmode.activity.BaseActivity.TitleBar;
import com.tordalor.loginmode.utils.ActivityStack;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.config.AppConstant;

public class AddDeviceActivity extends BaseActivity implements View.OnClickListener {
	private TextView[] tabViews;
	private View apModeButton;
	private View qrModeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.airal_activity_add_device);
			ActivityStack.getInstance().pushActivity(this);
			setTitle(getString(R.string.airal_account_add_device_title));
			setNavBtn(R.drawable.airal_title_bar_bg, 0);
			initViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void HandleTitleBarEvent(BaseActivity.TitleBar titleBar, View v) {
		switch (titleBar) {
			case LEFT:
				this.finish();
				break;
			default:
				break;
		}
	}

	private void initViews() {
		try {
			tabViews = new TextView[]{
					(TextView) findViewById(R.id.tv_tab_one),
					(TextView) findViewById(R.id.tv_tab_two)
			};
			// Both tab labels get the same regular typeface, so neither is styled as selected
			// here.
			for (int i = 0; i < tabViews.length; i++) {
				tabViews[i].setTypeface(AppConstant.ubuntuRegular);
			}
			apModeButton = findViewById(R.id.ap_mode_blk);
			qrModeButton = findViewById(R.id.qr_mode_blk);
			apModeButton.setOnClickListener(this);
			qrModeButton.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		try {
			// Any id other than the two mode blocks falls through the switch and does nothing.
			switch (v.getId()) {
				case R.id.ap_mode_blk:
					try {
						Intent intent = new Intent(this, APAddDeviceActivity.class);
						this.startActivity(intent);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					break;
				case R.id.qr_mode_blk:
					try {
						Intent intent = new Intent(this, DeviceBindQRActivity.class);
						intent.putExtra("isap", true);
						this.startActivity(intent);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					break;
			}
		} catch (Exception e) {

		}
	}
}
