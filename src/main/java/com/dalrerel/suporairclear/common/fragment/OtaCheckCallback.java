/*
 * Bridges the cloud OTA check callback into an RxJava Single. A success payload is cast to
 * ACOTAUpgradeInfo and emitted, and an error is emitted as the Single's failure. OtaCheckSource
 * creates one per subscription.
 */
package com.dalrerel.suporairclear.common.fragment;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACOTACheckInfo;
import com.bradalin.service.ACOTAUpgradeInfo;
import com.tordalor.loginmode.utils.DebugLog;

class OtaCheckCallback extends PayloadCallback {

    /**
     * Kept so the success log can print the version that was checked.
     */
    final ACOTACheckInfo checkInfo;
    final io.reactivex.SingleEmitter emitter;
    final OtaCheckSource source;

    OtaCheckCallback(OtaCheckSource otachecksource, ACOTACheckInfo acotacheckinfo, io.reactivex.SingleEmitter emitter) {
        this.source = otachecksource;
        this.checkInfo = acotacheckinfo;
        this.emitter = emitter;
    }

    public void success(Object payload) {
        // The payload must be an ACOTAUpgradeInfo; any other type throws ClassCastException here.
        handleUpgradeInfo((ACOTAUpgradeInfo) payload);
    }

    public void handleUpgradeInfo(ACOTAUpgradeInfo acotaupgradeinfo) {
        DebugLog.logInfo("otaUpdate checkUpdate:success " + checkInfo.getVersion());
        // Emits only while emitter.isDisposed() is false, so a reply arriving after that is dropped.
        if (!this.emitter.isDisposed()) {
            this.emitter.onSuccess(acotaupgradeinfo);
        }
    }

    public void error(ACException acexception) {
        // Errors follow the same isDisposed() guard as success.
        if (!this.emitter.isDisposed()) {
            this.emitter.onError(acexception);
        }
    }
}
