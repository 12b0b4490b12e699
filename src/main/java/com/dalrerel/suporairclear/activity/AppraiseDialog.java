/*
 * Shows the rating prompt over MainActivity. The dialog is stored on activity.popupDialog so the
 * activity and the button listeners can reach it.
 */
package com.dalrerel.suporairclear.activity;

import com.dalrerel.suporairclear.R;
import com.tordalor.loginmode.view.ExtendedDialogBuilder;

/**
 * The rating prompt: send feedback by mail, or later.
 */
class AppraiseDialog {

    final MainActivity activity;

    AppraiseDialog(MainActivity activity) {
        this.activity = activity;
    }

    void showDialog() {
        // Each call replaces popupDialog, so the activity only keeps the newest dialog.
        activity.popupDialog = new ExtendedDialogBuilder(activity).build()
                .setTitle(activity.getString(R.string.appraise_title))
                .setMessage(activity.getString(R.string.appraise_message))
                .setPositiveButton(activity.getString(R.string.feed_back), new FeedbackEmailClickListener(activity))
                .setNegativeButton(activity.getString(R.string.appraise_later), new DismissDialogClickListener(activity));
        activity.popupDialog.show();
    }
}
