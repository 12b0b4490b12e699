package com.dalrerel.suporairclear.common.fragment;

import com.tordalor.loginmode.utils.DebugLog;

class OtaConfirmSuccessAction implements io.reactivex.b.a {

    final HomeFragment fragment;

    OtaConfirmSuccessAction(HomeFragment homefragment) {
        this.fragment = homefragment;
    }

    /**
     * Only logs. The fragment reference is held but never read.
     */
    public void a() {
        DebugLog.logInfo("otaUpdate confirmUpdate success");
    }
}
