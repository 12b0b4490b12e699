/*
 * Click handler that closes the activity's popupDialog; that dialog must already exist when a
 * click arrives.
 */
package com.dalrerel.suporairclear.activity;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener{


    final MainActivity activity;
    DismissDialogClickListener(MainActivity activity) {
        this.activity  = activity;
    }
    public void onClick(View v) {
        activity.popupDialog.dismiss();
    }
}
