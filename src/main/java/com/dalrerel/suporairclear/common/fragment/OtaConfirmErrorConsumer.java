/*
 * Error handler for OTA upgrade confirmation. It logs the failure message and prints the stack
 * trace, changing no state.
 */
package com.dalrerel.suporairclear.common.fragment;

import com.tordalor.loginmode.utils.DebugLog;

class OtaConfirmErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {

    final HomeFragment fragment;

    OtaConfirmErrorConsumer(HomeFragment homefragment) {
        this.fragment = homefragment;
    }

    public void accept(Throwable throwable) {
        DebugLog.logError("otaUpdate confirmUpdate fail:" + throwable.getMessage());
        throwable.printStackTrace();
    }
}
