/*
 * Handles the message entry of the More screen directly from raw touch events. A press tints the
 * five message lines and the label in the pressed colour, swaps in the pressed icon and shows the
 * pressed overlay. A release or cancel undoes all of that. A release then opens
 * MessageListActivity, unless the count in itemTexts[13] is the text 0, in which case a toast asks
 * the user to write a message.
 */
package com.tordalor.loginmode.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.activity.MessageListActivity;

 class MoreMessageTouchListener implements android.view.View.OnTouchListener {
    final MoreActivity activity;

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        // The method returns true for every action, so it consumes the whole gesture and the
        // view's own click handling never runs.
        switch (motionevent.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            // These press colours must be undone one for one in the release branch below, or some
            // lines stay tinted.
            activity.firstMessageText.setTextColor(activity.getResources().getColor(R.color.more_item_text_press));
            activity.secondMessageText.setTextColor(activity.getResources().getColor(R.color.more_item_text_press));
            activity.thirdMessageText.setTextColor(activity.getResources().getColor(R.color.more_item_text_press));
            activity.fourthMessageText.setTextColor(activity.getResources().getColor(R.color.more_item_text_press));
            activity.fifthMessageText.setTextColor(activity.getResources().getColor(R.color.more_item_text_press));
            activity.messageIcon.setImageResource(R.drawable.message_pre);
            activity.messagePressedView.setVisibility(View.VISIBLE);
            activity.messageLabel.setTextColor(activity.getResources().getColor(R.color.more_item_text_press));
            break;
        // Release and cancel restore the colours; only a release opens the list.
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            activity.firstMessageText.setTextColor(activity.getResources().getColor(R.color.more_item_text));
            activity.secondMessageText.setTextColor(activity.getResources().getColor(R.color.more_item_text));
            activity.thirdMessageText.setTextColor(activity.getResources().getColor(R.color.more_item_text));
            activity.fourthMessageText.setTextColor(activity.getResources().getColor(R.color.more_item_text));
            activity.fifthMessageText.setTextColor(activity.getResources().getColor(R.color.more_item_text));
            activity.messageIcon.setImageResource(R.drawable.message);
            activity.messagePressedView.setVisibility(View.GONE);
            activity.messageLabel.setTextColor(activity.getResources().getColor(R.color.more_item_text));
            // entry 13 holds the message count
            if (motionevent.getAction() == MotionEvent.ACTION_CANCEL) {
                break;
            } else if ("0".equals(activity.itemTexts[13].getText().toString())) {
                Toast.makeText(activity, R.string.write_message_please, 1000).show();
            } else {
                // Each release with a non-zero count starts a new MessageListActivity.
                activity.startActivity(new Intent(activity, MessageListActivity.class));
            }
                break;
        // ACTION_MOVE and every other action leave the look unchanged, but they are still
        // consumed.
        default:
            break;
        }

        return true;
    }

    MoreMessageTouchListener(MoreActivity moreactivity) {
        activity = moreactivity;
    }
}
