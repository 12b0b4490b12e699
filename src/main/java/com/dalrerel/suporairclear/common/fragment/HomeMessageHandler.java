/*
 * Turns message codes posted by the home fragment's callbacks and timer into view updates. Each
 * msg.what is an ordinal of HomeFragment.handler_key, so the enum order must match what the
 * senders post. The success case reads the deviceInfo object that DeviceInfoCallback stored before
 * posting, fills the timer row and refreshes the display. The other cases reset the gauge, load
 * city pm25, redirect an expired session, toggle the control view or refresh the display.
 */
package com.dalrerel.suporairclear.common.fragment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.tordalor.loginmode.utils.ErrorRedirectUtil;
import com.tordalor.loginmode.view.CircleDataView;
import com.dalrerel.suporairclear.R;

import java.text.SimpleDateFormat;

class HomeMessageHandler extends Handler {
    final HomeFragment fragment;

    HomeMessageHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            // A what value outside the enum's range throws ArrayIndexOutOfBoundsException, which
            // the catch below only prints.
            switch (HomeFragment.handler_key.values()[msg.what]) {
                case GETDEVICEINFO_SUCCESS:
                    String timePoint = this.fragment.deviceInfo.getString("timePoint");
                    String text = this.fragment.deviceInfo.getString("description");
                    // HH:mm in the default time zone. timePoint must be a numeric string of epoch
                    // milliseconds, otherwise Long.valueOf throws and the display refresh below is
                    // skipped.
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    // The time row is hidden unless both description and timePoint are non-empty.
                    if (text == null || text.isEmpty() || timePoint == null || timePoint.isEmpty()) {
                        this.fragment.timeLayout.setVisibility(View.GONE);
                    } else {
                        this.fragment.timeLayout.setVisibility(View.VISIBLE);
                        this.fragment.timeText.setText(sdf.format(Long.valueOf(timePoint)));
                        // Only the first character decides the label: a description such as "01"
                        // shows the timer text, while "1" or any other leading character shows not
                        // running.
                        if (text.substring(0, 1).equals("0")) {
                            this.fragment.descriptionText.setText(this.fragment.getString(R.string.timer));
                        } else {
                            this.fragment.descriptionText.setText(this.fragment.getString(R.string.not_running));
                        }
                    }
                    this.fragment.refreshDisplay();
                    // initDefaults runs only when no static instance exists and skipInit is false;
                    // both branches then return.
                    if (HomeFragment.instance == null && !this.fragment.skipInit) {
                        this.fragment.initDefaults();
                        return;
                    }
                    return;
                case GETDEVICEINFO_FAIL:
                    // Puts the gauge into its no-reading state, with pm25 0 at level 1, before
                    // clearing the other views and controls.
                    this.fragment.circleView.setCircleShowType(CircleDataView.CircleDateViewType.NOHAVEGAS);
                    this.fragment.circleView.setPm25Value(0);
                    this.fragment.circleView.setPM25Level(1);
                    this.fragment.circleView.reset();
                    this.fragment.clearDataView.clear();
                    this.fragment.resetControls();
                    this.fragment.powerButton.setImageResource(R.drawable.off_pow_selector);
                    Log.e("HomeFragment", "btn_close===== GETDEVICEINFO_FAIL");
                    this.fragment.closeButton.setImageResource(R.drawable.on_close);
                    return;
                case GETCITYPM25_SUCCESS:
                    this.fragment.loadCityPm25();
                    return;
                case USER_OVERDUE:
                    ErrorRedirectUtil.redirect(this.fragment.getActivity());
                    return;
                case SET_CONTROLVIEW_TRUE:
                    HomeFragment.setControlViewVisible(this.fragment, true);
                    return;
                case SET_CONTROLVIEW_FALSE:
                    HomeFragment.setControlViewVisible(this.fragment, false);
                    return;
                case SET_VIEW:
                    this.fragment.refreshDisplay();
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
