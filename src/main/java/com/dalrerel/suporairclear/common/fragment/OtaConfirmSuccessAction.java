/*
 * Runs when OTA upgrade confirmation completes, and only writes a success line to the debug log.
 */
package com.dalrerel.suporairclear.common.fragment;

import com.tordalor.loginmode.utils.DebugLog;

class OtaConfirmSuccessAction implements io.reactivex.functions.Action {

    final HomeFragment fragment;

    OtaConfirmSuccessAction(HomeFragment homefragment) {
        this.fragment = homefragment;
    }

    public void run() {
        DebugLog.logInfo("otaUpdate confirmUpdate success");
    }
}
