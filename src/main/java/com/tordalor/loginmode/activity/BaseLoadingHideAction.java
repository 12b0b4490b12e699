/*
 * RxJava action that dismisses the activity's loading dialog only when the dialog exists, reports
 * that it is loading, and the activity is not finishing.
 */
package com.tordalor.loginmode.activity;

class BaseLoadingHideAction implements io.reactivex.functions.Action {
    final BaseActivity activity;

    BaseLoadingHideAction(BaseActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (this.activity.mLoadingDialog != null && this.activity.mLoadingDialog.isLoading() && !this.activity.isFinishing()) {
            this.activity.mLoadingDialog.dismiss();
        }
    }
}
