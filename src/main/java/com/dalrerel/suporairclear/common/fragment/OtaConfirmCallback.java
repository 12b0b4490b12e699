package com.dalrerel.suporairclear.common.fragment;

import com.bradalin.cloudservice.VoidCallback;
import com.bradalin.service.ACException;

import io.reactivex.b_2;

/**
 * Passes the OTA confirmation result on to the emitter.
 */
class OtaConfirmCallback extends VoidCallback {
    final b_2 emitter;
    final OtaUpdateSubscriber subscriber;

    OtaConfirmCallback(OtaUpdateSubscriber subscriber, b_2 emitter) {
        this.subscriber = subscriber;
        this.emitter = emitter;
    }

    @Override
    public void success() {
        // Neither path touches the emitter when emitter.b() returns true.
        if (!this.emitter.b()) {
            this.emitter.f_();
        }
    }

    @Override
    public void error(ACException exception) {
        if (!this.emitter.b()) {
            this.emitter.a(exception);
        }
    }
}
