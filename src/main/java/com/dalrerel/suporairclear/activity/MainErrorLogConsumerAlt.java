package com.dalrerel.suporairclear.activity;

import com.tordalor.loginmode.utils.DebugLog;

import io.reactivex.functions.Consumer;

class MainErrorLogConsumerAlt implements Consumer<Throwable>{

    final MainActivity activity;
    MainErrorLogConsumerAlt(MainActivity activity) {
        this.activity  = activity;
    }

    @Override
    public void accept(Throwable throwable) {
        DebugLog.logError(throwable.getMessage());
    }
}
