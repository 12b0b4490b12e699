package com.dalrerel.suporairclear.common.fragment;

import com.tordalor.loginmode.utils.DebugLog;

/**
 * Last error step of the OTA check. It logs the message and stack trace and does not touch the
 * fragment.
 */
class OtaErrorConsumer implements io.reactivex.b.d<Throwable> {

    final HomeFragment fragment;

    OtaErrorConsumer(HomeFragment homefragment) {
        this.fragment = homefragment;
    }

    public void a(Throwable throwable) {
        DebugLog.logError((new StringBuilder()).append("otaUpdate error:").append(throwable.getMessage()).toString());
        throwable.printStackTrace();
    }
}
