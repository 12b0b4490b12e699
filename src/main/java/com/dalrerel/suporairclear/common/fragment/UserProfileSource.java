package com.dalrerel.suporairclear.common.fragment;

import com.bradalin.cloudservice.AC;

class UserProfileSource implements io.reactivex.SingleOnSubscribe<Boolean> {

    final WifiModuleUpgradeMapper mapper;

    UserProfileSource(WifiModuleUpgradeMapper mapper) {
        this.mapper = mapper;
    }

    /**
     * Each call starts one profile request and hands its result to the emitter.
     */
    public void subscribe(io.reactivex.SingleEmitter<Boolean> emitter) {
        AC.accountMgr().getUserProfile(new UserProfileCallback(this, emitter));
    }
}
