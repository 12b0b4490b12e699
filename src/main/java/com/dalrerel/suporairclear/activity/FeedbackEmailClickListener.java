/*
 * On click, turns the review prompt flag off and opens a mail composer with a feedback subject and
 * a body listing device model, firmware, Android version and phone model, all read from the
 * activity.
 */
package com.dalrerel.suporairclear.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bradalin.utils.PreferencesUtils;
import com.tordalor.loginmode.utils.MessageUtils;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.application.MainApplication;

class FeedbackEmailClickListener implements View.OnClickListener{

    final MainActivity activity;
    FeedbackEmailClickListener(MainActivity activity) {
        this.activity  = activity;
    }

    public void onClick(View v) {
        // The flag is cleared and saved to preferences before the mail intent starts, so it stays
        // off after a restart and even when no mail app is found.
        activity.appraiseOpen = false;
        PreferencesUtils.putBoolean(MainApplication.getAppContext(), "appraiseOpen", activity.appraiseOpen);
        // SENDTO with a mailto URI is offered only to apps that handle email; the body reads like
        // "<info>\n\n - <model label>:X\n - <firmware label>:Y".
        Intent data = new Intent("android.intent.action.SENDTO");
        data.setData(Uri.parse("mailto:feedback@mail.example"));
        data.putExtra("android.intent.extra.SUBJECT", activity.appName + " - " + activity.getString(R.string.feed_back));
        data.putExtra("android.intent.extra.TEXT", activity.getString(R.string.feed_back_info) + "\n\n - " + activity.getString(R.string.device_model_name) + ":" + activity.deviceModel + "\n - " + activity.getString(R.string.firmware_version) + ":" + activity.firmwareVersion + "\n - " + activity.getString(R.string.android_version) + ":" + activity.androidVersion + "\n - " + activity.getString(R.string.phone_model) + ":" + activity.phoneModel);
        // With no mail app on the phone, the user is told so.
        try {
            activity.startActivity(data);
        } catch (ActivityNotFoundException e) {
            MessageUtils.showToast(activity, activity.getString(R.string.no_mail_app));
        }
    }
}
