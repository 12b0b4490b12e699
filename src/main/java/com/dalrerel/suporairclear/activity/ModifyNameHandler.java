/*
 * Handles rename results, where msg.what is an ordinal of ModifyNameActivity.handler_key. On a
 * user-name success it stores the typed nickname in MainApplication.userInfo and finishes with
 * RESULT_OK. On a device-name success it finishes with result code 1 and an intent carrying the
 * device id and the new name.
 */
package com.dalrerel.suporairclear.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dalrerel.suporairclear.application.MainApplication;

class ModifyNameHandler extends Handler{

    final ModifyNameActivity activity;

    ModifyNameHandler(ModifyNameActivity activity) {
        super();
        this.activity  = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            Intent i;
            // A what outside the enum's range throws ArrayIndexOutOfBoundsException, which the
            // catch below prints, so the message is ignored.
            ModifyNameActivity.handler_key key = ModifyNameActivity.handler_key.values()[msg.what];
            switch (key){
                case CHANGENAME_SUCCESS:
                    MainApplication.userInfo.setNickName(activity.nameInput.getText().toString());
                    i = new Intent();
                    activity.setResult(Activity.RESULT_OK, i);
                    activity.finish();
                    break;
                case CHANGEDEVICENAME_SUCCESS:
                     i = new Intent(activity, MyDeviceActivity.class);
                    i.putExtra("deviceId", activity.deviceId);
                    i.putExtra("deviceName", activity.nameInput.getText().toString());
                    activity.setResult(1, i);
                    activity.finish();
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
