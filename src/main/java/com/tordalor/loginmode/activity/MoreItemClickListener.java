/*
 * Maps the ID of a tapped "more" row to a screen class and starts that screen over MoreActivity.
 * One instance serves all seven rows.
 */
package com.tordalor.loginmode.activity;

import android.content.Intent;
import android.view.View;

import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.activity.FilterCheckActivity;
import com.dalrerel.suporairclear.activity.IFUActivity;
import com.dalrerel.suporairclear.activity.MyDeviceActivity;

/**
 * Opens the screen of the tapped "more" row.
 */
class MoreItemClickListener implements View.OnClickListener {
    final MoreActivity activity;

    MoreItemClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Class<?> screen;
        int id = v.getId();
        if (id == R.id.more_profile_row) {
            screen = PersonalInfoActivity.class;
        } else if (id == R.id.more_device_row) {
            screen = MyDeviceActivity.class;
        } else if (id == R.id.more_filter_row) {
            screen = FilterCheckActivity.class;
        } else if (id == R.id.more_setting_row) {
            screen = SettingActivity.class;
        } else if (id == R.id.more_contact_row) {
            screen = ContactUsActivity.class;
        } else if (id == R.id.more_faq_row) {
            screen = FAQActivity.class;
        } else {
            screen = IFUActivity.class;
        }
        activity.startActivity(new Intent(activity, screen));
    }
}
