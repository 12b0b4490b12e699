/*
 * RxJava error consumer that logs only the throwable's message through DebugLog.logError, so the
 * stack trace is not recorded.
 */
package com.dalrerel.suporairclear.activity;

import com.tordalor.loginmode.utils.DebugLog;

import io.reactivex.functions.Consumer;

class MainErrorLogConsumer implements Consumer<Throwable>{

    final MainActivity activity;
    MainErrorLogConsumer(MainActivity activity) {
        this.activity  = activity;
    }

    @Override
    public void accept(Throwable throwable) {
        DebugLog.logError(throwable.getMessage());
    }
}
