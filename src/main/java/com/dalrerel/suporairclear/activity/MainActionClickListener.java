/*
 * Click handler that forwards every click, from any view, to the activity's onMainAction.
 */
package com.dalrerel.suporairclear.activity;

import android.view.View;

class MainActionClickListener implements View.OnClickListener{

    final MainActivity activity;
    MainActionClickListener(MainActivity activity) {
        this.activity  = activity;
    }

    public void onClick(View v) {
        activity.onMainAction();
    }
}
