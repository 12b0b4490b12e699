package com.dalrerel.suporairclear.common.fragment;

import com.tordalor.loginmode.utils.DebugLog;

class OtaConfirmErrorConsumer implements io.reactivex.b.d<Throwable> {

    final HomeFragment fragment;

    OtaConfirmErrorConsumer(HomeFragment homefragment) {
        this.fragment = homefragment;
    }

    /**
     * Logs the failure and stack trace. Nothing is retried or shown here.
     */
    public void a(Throwable throwable) {
        DebugLog.logError((new StringBuilder()).append("otaUpdate confirmUpdate fail:").append(throwable.getMessage()).toString());
        throwable.printStackTrace();
    }
}
