/*
 * Shows a progress dialog while a main-controller upgrade is being confirmed, and hides it when
 * the answer comes. The dialog is shown as soon as the callback is built, and it is dismissed on
 * success and on error alike.
 */
package com.dalrerel.suporairclear.activity;

import com.bradalin.cloudservice.VoidCallback;
import com.bradalin.service.ACException;
import com.tordalor.loginmode.utils.DebugLog;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The answer to a confirmed main-controller upgrade. The progress dialog shows while the
 * confirmation is on its way.
 */
class ConfirmUpdateCallback extends VoidCallback {

    private final ConfirmUpdateClickListener listener;

    ConfirmUpdateCallback(ConfirmUpdateClickListener listener) {
        this.listener = listener;
        progress(new ProgressDialogShowAction(listener.parent.activity));
    }

    @Override
    public void success() {
        DebugLog.logInfo("otaUpdate main controller confirmUpdate success");
        progress(new ProgressDialogDismissAction(listener.parent.activity));
    }

    @Override
    public void error(ACException e) {
        DebugLog.logError("otaUpdate main controller confirmUpdate fail:" + e.getErrorCode());
        progress(new ProgressDialogDismissAction(listener.parent.activity));
    }

    /**
     * Callbacks may come on any thread, so the dialog action runs on the main thread;
     * MainEmptyAction and MainErrorConsumer get the result.
     */
    private void progress(io.reactivex.functions.Action action) {
        Completable.fromAction(action).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new MainEmptyAction(listener.parent.activity), new MainErrorConsumer(listener.parent.activity));
    }
}
