/*
 * Creates the work for an RxJava Completable that confirms a firmware update for the home
 * fragment's device. Each subscription issues a new confirm request, and OtaConfirmCallback
 * completes or fails that subscriber's emitter.
 */
package com.dalrerel.suporairclear.common.fragment;

import com.bradalin.cloudservice.AC;
import com.dalrerel.suporairclear.config.SubDominUtil;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

class OtaUpdateSubscriber implements CompletableOnSubscribe {
    final HomeFragment fragment;
    final String firmwareVersion;

    OtaUpdateSubscriber(HomeFragment fragment, String firmwareVersion) {
        this.fragment = fragment;
        this.firmwareVersion = firmwareVersion;
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        AC.otaMgr().confirmUpdate(SubDominUtil.findNameById(this.fragment.subDomainId), this.fragment.deviceId, this.firmwareVersion, 2, new OtaConfirmCallback(this, emitter));
    }
}
