/*
 * Adapts the void callback of a profile update to the CompletableEmitter of a Completable built by
 * UserProfileSubscriber, so that Completable ends when the server replies.
 */
package com.dalrerel.suporairclear.activity;

import com.bradalin.cloudservice.VoidCallback;
import com.bradalin.service.ACException;

import io.reactivex.CompletableEmitter;

class UserProfileCallback extends VoidCallback {

    private final CompletableEmitter emitter;

    private final UserProfileSubscriber parent;

    UserProfileCallback(UserProfileSubscriber parent, CompletableEmitter emitter) {
        this.parent = parent;
        this.emitter = emitter;
    }

    @Override
    public void success() {
        // Success calls emitter.onComplete() with no value; failure passes the ACException unchanged to
        // emitter.onError().
        emitter.onComplete();
    }

    @Override
    public void error(ACException e) {
        emitter.onError(e);
    }
}
