/*
 * Starts the OTA update check for the fragment's device when the Single is subscribed, making one
 * request per subscription.
 */
package com.dalrerel.suporairclear.common.fragment;

import com.bradalin.cloudservice.AC;
import com.bradalin.service.ACOTACheckInfo;
import com.bradalin.service.ACOTAUpgradeInfo;
import com.dalrerel.suporairclear.config.SubDominUtil;

class OtaCheckSource implements io.reactivex.SingleOnSubscribe<ACOTAUpgradeInfo> {

    final HomeFragment fragment;

    OtaCheckSource(HomeFragment homefragment) {
        this.fragment = homefragment;
    }

    public void subscribe(io.reactivex.SingleEmitter<ACOTAUpgradeInfo> emitter) {
        // fragment.deviceId must be non-null, because unboxing a null Long throws
        // NullPointerException.
        ACOTACheckInfo acotacheckinfo = new ACOTACheckInfo(fragment.deviceId.longValue(), 2);
        // The subdomain name is looked up from the fragment's subDomainId. The result reaches the
        // emitter through OtaCheckCallback.
        AC.otaMgr().checkUpdate(SubDominUtil.findNameById(this.fragment.subDomainId), acotacheckinfo, new OtaCheckCallback(this, acotacheckinfo, emitter));
    }
}
