package com.dalrerel.suporairclear.common.fragment;

import com.bradalin.cloudservice.AC;

class UserProfileSource implements io.reactivex.SingleOnSubscribe<Boolean> {

    final WifiModuleUpgradeMapper fragment;

    UserProfileSource(WifiModuleUpgradeMapper wifimoduleupgrademapper) {
        this.fragment = wifimoduleupgrademapper;
    }

    /**
     * Each call starts one profile request and hands its result to the emitter w1.
     */
    public void subscribe(io.reactivex.SingleEmitter<Boolean> w1) {
        AC.accountMgr().getUserProfile(new UserProfileCallback(this, w1));
    }
}
