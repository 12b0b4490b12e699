/*
 * Small translucent popup, shown beside an anchor view, whose single label opens the timer
 * settings screen for one device. The constructor sizes it from the anchor's measured width, and
 * toggleAt either shows it at the anchor's screen position or hides it if it is already showing. A
 * click on the label dismisses the popup, records the device id in MainActivity.currentDeviceId
 * and starts TimerSetActivity with the device, page and source extras.
 */
package com.tordalor.loginmode.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.activity.MainActivity;
import com.dalrerel.suporairclear.activity.TimerSetActivity;
import com.dalrerel.suporairclear.service.LocationService;

public class TimerPopupWindow extends PopupWindow implements View.OnClickListener {
	private View contentView;
	private TextView timerLabel;
	private Activity activity;
	/**
	 * Half the anchor's width. It is subtracted from the x position so that the popup, twice the
	 * anchor's width, is centred on the anchor.
	 */
	private int arrowOffset;
	private LocationService timerHelper = new LocationService();
	private long deviceId;
	private String deviceName;

	public TimerPopupWindow(Activity activity, View anchor, long deviceId,
							String deviceName) {
		try {

			this.deviceId = deviceId;
			this.deviceName = deviceName;
			this.activity = activity;

			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			contentView = inflater.inflate(R.layout.view_timer_popup, null);
			// An alpha of 160 out of 255 makes the popup's background partly transparent.
			contentView.getBackground().setAlpha(160);
			timerLabel = (TextView) contentView.findViewById(R.id.tvTimer);
			timerLabel.setOnClickListener(this);

			int height = activity.getWindowManager().getDefaultDisplay()
					.getHeight();
			int width = activity.getWindowManager().getDefaultDisplay()
					.getWidth();

			// Needs an anchor that has already been measured; before layout its width is 0, and so
			// are the popup width and this offset.
			arrowOffset = anchor.getMeasuredWidth() / 2;

			setContentView(contentView);
			setWidth(anchor.getMeasuredWidth() * 2);
			setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

			// Together with the background drawable set below, these let a touch outside the popup
			// close it.
			setFocusable(true);
			setOutsideTouchable(true);
			update();

			setBackgroundDrawable(new ColorDrawable(0));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void toggleAt(View anchor) {
		try {
			if (isShowing() == false) {
				int[] location = new int[2];
				anchor.getLocationOnScreen(location);
				// An anchor 100 pixels wide at screen x 500 gives a 200-pixel popup placed at x
				// 450, spanning 450 to 650 around the anchor's 500 to 600, with its top level with
				// the anchor's top.
				showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - arrowOffset,
						location[1]);
			} else {
				dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		try {
			int id = v.getId();
			if (id == R.id.tvTimer) {
				// The popup is dismissed before the settings screen is launched.
				dismiss();
				Intent settingTimer = new Intent(this.activity,
						TimerSetActivity.class);
				settingTimer.putExtra("url",
						"file:///android_asset/appointment-list.html");
				settingTimer.putExtra("page", 1);
				settingTimer.putExtra("deviceId", deviceId);
				settingTimer.putExtra("deviceName", deviceName);
				settingTimer.putExtra("src", 1);
				// Written just before the launch, so it holds this popup's device when
				// TimerSetActivity starts.
				MainActivity.currentDeviceId = deviceId;
				this.activity.startActivity(settingTimer);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
