/*
 * The nickname is read at tap time, so the current value is passed along.
 * PersonalInfoActivity.onResume shows any new nickname when the user comes back.
 */
package com.tordalor.loginmode.activity;

import android.content.Intent;
import android.view.View;

import com.dalrerel.suporairclear.activity.ModifyNameActivity;
import com.dalrerel.suporairclear.application.MainApplication;

/**
 * The name row opens the name screen for the nickname (flag 0), filled with the current one.
 */
class PersonalNameClickListener implements View.OnClickListener {
    final PersonalInfoActivity activity;

    PersonalNameClickListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ModifyNameActivity.class)
                .putExtra("flag", 0).putExtra("userName", MainApplication.userInfo.getNickName()));
    }
}
