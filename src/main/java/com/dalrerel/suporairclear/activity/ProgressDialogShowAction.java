/*
 * RxJava action that shows the progress dialog only when it exists, is neither active nor showing,
 * and the activity is not finishing, so repeated calls never stack it.
 */
package com.dalrerel.suporairclear.activity;

import io.reactivex.functions.Action;

class ProgressDialogShowAction implements Action{

    final MainActivity activity;
    ProgressDialogShowAction(MainActivity activity) {
        this.activity  = activity;
    }
    @Override
    public void run() {
        if (activity.progressDialog != null) {
            if (!activity.progressDialog.isActive() && !activity.progressDialog.isShowing() && !activity.isFinishing()) {
                activity.progressDialog.show();
            }
        }
    }
}
