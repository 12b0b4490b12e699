/*
 * Gives the timer entry of the More screen a pressed look while it is touched and opens the
 * appointment list on release. ACTION_DOWN swaps in the pressed icon, overlay and label colour.
 * ACTION_UP and ACTION_CANCEL restore them, and only ACTION_UP then checks the cached device list
 * before starting TimerSetActivity.
 */
package com.tordalor.loginmode.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.activity.TimerSetActivity;
import com.dalrerel.suporairclear.config.ConstantCache;

class MoreTimerTouchListener implements android.view.View.OnTouchListener {
    final MoreActivity activity;

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        switch (motionevent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.timerIcon.setImageResource(R.drawable.calendar_pre);
                activity.timerPressedView.setVisibility(View.VISIBLE);
                activity.timerLabel.setTextColor(activity.getResources().getColor(R.color.more_item_text_press));
                break;
            // ACTION_UP and ACTION_CANCEL restore the normal look, only ACTION_UP acts; every
            // other action falls to default and changes nothing.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activity.timerIcon.setImageResource(R.drawable.calendar);
                activity.timerPressedView.setVisibility(View.GONE);
                activity.timerLabel.setTextColor(activity.getResources().getColor(R.color.more_item_text));
                if (motionevent.getAction() == MotionEvent.ACTION_CANCEL) {
                    break;
                } else if (ConstantCache.deviceList != null && ConstantCache.deviceList.size() == 0)
                {
                    Toast.makeText(activity, R.string.device_not_exist, 1000).show();
                } else {
                    // If starting the activity throws, the exception is printed and the touch
                    // still counts as handled.
                    try {
                        Intent intent = new Intent(activity, TimerSetActivity.class);
                        // The extras tell TimerSetActivity to load the bundled
                        // appointment-list.html asset with page 1, deviceId -1 and src 0. The l
                        // suffix makes deviceId a long extra.
                        intent.putExtra("url", "file:///android_asset/appointment-list.html");
                        intent.putExtra("page", 1);
                        intent.putExtra("deviceId", -1l);
                        intent.putExtra("src", 0);
                        activity.startActivity(intent);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                break;
            default:
                break;

        }

        // Returning true consumes every event of the gesture, so this listener is the view's only
        // touch response.
        return true;
    }

    MoreTimerTouchListener(MoreActivity moreactivity) {
        activity = moreactivity;
    }
}
