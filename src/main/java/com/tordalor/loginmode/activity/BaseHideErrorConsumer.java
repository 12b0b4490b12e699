/*
 * Error handler for an RxJava stream that logs the throwable's message through DebugLog and does
 * nothing else.
 */
package com.tordalor.loginmode.activity;

import com.tordalor.loginmode.utils.DebugLog;

class BaseHideErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final BaseActivity activity;

    BaseHideErrorConsumer(BaseActivity activity) {
        this.activity = activity;
    }

    public void accept(Throwable throwable) {
        DebugLog.logError(throwable.getMessage());
    }
}
