/*
 * RxJava action that dismisses the activity's progress dialog only when it exists and is active
 * and the activity is not finishing.
 */
package com.dalrerel.suporairclear.activity;

import io.reactivex.functions.Action;

class ProgressDialogDismissAction implements Action{

    final MainActivity activity;
    ProgressDialogDismissAction(MainActivity activity) {
        this.activity  = activity;
    }

    @Override
    public void run() {
        if (activity.progressDialog != null) {
            if (activity.progressDialog.isActive() && !activity.isFinishing()) {
                activity.progressDialog.dismiss();
            }
        }
    }
}
