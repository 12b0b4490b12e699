/*
 * Turns clicks on the activity's title bar views into TitleBar events. The clicked view is
 * compared with the left button, the two right buttons and the title view, in that order, and the
 * first match is passed along with the view to HandleTitleBarEvent. A view that matches none is
 * ignored.
 */
package com.tordalor.loginmode.activity;

import android.view.View;

class BaseTitleBarClickListener implements View.OnClickListener {
    final BaseActivity activity;

    BaseTitleBarClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Exceptions from the comparisons or from the activity's handler are printed, not
        // rethrown.
        try {
            if (v.equals(this.activity.layout.leftButton)) {
                this.activity.HandleTitleBarEvent(BaseActivity.TitleBar.LEFT, v);
            } else if (v.equals(this.activity.layout.rightButton)) {
                this.activity.HandleTitleBarEvent(BaseActivity.TitleBar.RIGHT, v);
            } else if (v.equals(this.activity.layout.rightButton2)) {
                this.activity.HandleTitleBarEvent(BaseActivity.TitleBar.RIGHT2, v);
            } else if (v.equals(this.activity.layout.titleView)) {
                this.activity.HandleTitleBarEvent(BaseActivity.TitleBar.TITLE, v);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
