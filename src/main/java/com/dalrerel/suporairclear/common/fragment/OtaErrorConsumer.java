/*
 * Error handler for the OTA check chain. It logs the throwable's message and prints its stack
 * trace, with no retry or state change.
 */
package com.dalrerel.suporairclear.common.fragment;

import com.tordalor.loginmode.utils.DebugLog;

class OtaErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {

    final HomeFragment fragment;

    OtaErrorConsumer(HomeFragment homefragment) {
        this.fragment = homefragment;
    }

    public void accept(Throwable throwable) {
        DebugLog.logError("otaUpdate error:" + throwable.getMessage());
        throwable.printStackTrace();
    }
}
