/*
 * Logs the throwable's message from an RxJava stream through DebugLog, with no other effect on the
 * activity.
 */
package com.tordalor.loginmode.activity;

import com.tordalor.loginmode.utils.DebugLog;

class BaseShowErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final BaseActivity activity;

    BaseShowErrorConsumer(BaseActivity activity) {
        this.activity = activity;
    }

    public void accept(Throwable throwable) {
        DebugLog.logError(throwable.getMessage());
    }
}
