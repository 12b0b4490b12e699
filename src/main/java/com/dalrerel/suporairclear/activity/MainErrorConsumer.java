package com.dalrerel.suporairclear.activity;

import com.tordalor.loginmode.utils.DebugLog;

class MainErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {

    private final MainActivity activity;

    MainErrorConsumer(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Errors reaching this consumer are logged, with no user feedback.
     */
    @Override
    public void accept(Throwable throwable) {
        DebugLog.logError(throwable.getMessage());
    }
}
