package com.dalrerel.suporairclear.common.fragment;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACObject;
import com.tordalor.loginmode.utils.DebugLog;

class UserProfileCallback extends PayloadCallback {

    final io.reactivex.SingleEmitter emitter;
    final UserProfileSource source;

    UserProfileCallback(UserProfileSource userprofilesource, io.reactivex.SingleEmitter emitter) {
        this.source = userprofilesource;
        this.emitter = emitter;
    }

    public void success(Object payload) {
        handleProfile((ACObject) payload);
    }

    public void handleProfile(ACObject acobject) {
        // Emits only while emitter.isDisposed() is false. The value sent is the profile's notifyFlg4
        // boolean.
        if (!this.emitter.isDisposed()) {
            DebugLog.logInfo("otaUpdate notifyFlg4:" + acobject.getBoolean("notifyFlg4"));
            this.emitter.onSuccess(Boolean.valueOf(acobject.getBoolean("notifyFlg4")));
        }
    }

    public void error(ACException acexception) {
        // Errors pass the same isDisposed() check before reaching the emitter, so a late failure is
        // dropped.
        if (!this.emitter.isDisposed()) {
            this.emitter.onError(acexception);
        }
    }
}
