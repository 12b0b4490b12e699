/*
 * RxJava action that shows the activity's loading dialog. It skips the call when the dialog is
 * absent, already loading or showing, or the activity is finishing.
 */
package com.tordalor.loginmode.activity;

class BaseLoadingShowAction implements io.reactivex.functions.Action {
    final BaseActivity activity;

    BaseLoadingShowAction(BaseActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (this.activity.mLoadingDialog != null && !this.activity.mLoadingDialog.isLoading() && !this.activity.mLoadingDialog.isShowing() && !this.activity.isFinishing()) {
            this.activity.mLoadingDialog.show();
        }
    }
}
