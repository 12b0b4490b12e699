package com.dalrerel.suporairclear.activity;

import com.bradalin.cloudservice.VoidCallback;
import com.bradalin.service.ACException;

import io.reactivex.b_2;

class UserProfileCallback extends VoidCallback {

    private final b_2 emitter;

    private final UserProfileSubscriber parent;

    UserProfileCallback(UserProfileSubscriber parent, b_2 emitter) {
        this.parent = parent;
        this.emitter = emitter;
    }

    @Override
    public void success() {
        // Success calls emitter.f_() with no value; failure passes the ACException unchanged to
        // emitter.a.
        emitter.f_();
    }

    @Override
    public void error(ACException e) {
        emitter.a(e);
    }
}
