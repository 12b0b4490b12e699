package com.dalrerel.suporairclear.common.fragment;

import com.bradalin.cloudservice.AC;
import com.dalrerel.suporairclear.config.SubDominUtil;

import io.reactivex.b_2;
import io.reactivex.d_2;

/**
 * Confirms an OTA update for the stored firmware version when subscribed.
 */
class OtaUpdateSubscriber implements d_2 {
    final HomeFragment fragment;
    final String firmwareVersion;

    OtaUpdateSubscriber(HomeFragment fragment, String str) {
        this.fragment = fragment;
        this.firmwareVersion = str;
    }

    @Override
    public void a(b_2 emitter) {
        // The subdomain name is looked up on each run, from the fragment's current subDomainId.
        AC.otaMgr().confirmUpdate(SubDominUtil.findNameById(this.fragment.subDomainId), this.fragment.deviceId, this.firmwareVersion, 2, new OtaConfirmCallback(this, emitter));
    }
}
