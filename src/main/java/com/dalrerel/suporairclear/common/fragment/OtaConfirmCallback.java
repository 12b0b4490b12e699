/*
 * Bridges the cloud OTA confirm callback to an RxJava Completable: success completes the emitter
 * and error passes the ACException to it.
 */
package com.dalrerel.suporairclear.common.fragment;

import com.bradalin.cloudservice.VoidCallback;
import com.bradalin.service.ACException;

import io.reactivex.CompletableEmitter;

class OtaConfirmCallback extends VoidCallback {
    /**
     * Emitter of the Completable subscription that OtaUpdateSubscriber started; the subscriber
     * reference is kept but not read here.
     */
    final CompletableEmitter emitter;
    final OtaUpdateSubscriber subscriber;

    OtaConfirmCallback(OtaUpdateSubscriber subscriber, CompletableEmitter emitter) {
        this.subscriber = subscriber;
        this.emitter = emitter;
    }

    @Override
    public void success() {
        // Neither path touches the emitter when emitter.isDisposed() returns true.
        if (!this.emitter.isDisposed()) {
            this.emitter.onComplete();
        }
    }

    @Override
    public void error(ACException exception) {
        if (!this.emitter.isDisposed()) {
            this.emitter.onError(exception);
        }
    }
}
