package com.tordalor.loginmode.activity;

import com.tordalor.loginmode.utils.DebugLog;

/**
 * Only logs the throwable's message; the dialog is left unchanged.
 */
class BaseHideErrorConsumer implements io.reactivex.b.d<Throwable> {
    final BaseActivity activity;

    BaseHideErrorConsumer(BaseActivity activity) {
        this.activity = activity;
    }

    public void a(Throwable throwable) {
        DebugLog.logError(throwable.getMessage());
    }
}
