/*
 * On a click, builds a Completable from OtaUpdateSubscriber for the stored version and subscribes
 * at once, so success goes to OtaConfirmSuccessAction and any error goes to
 * OtaConfirmErrorConsumer.
 */
package com.dalrerel.suporairclear.common.fragment;

import android.view.View;

import io.reactivex.Completable;

/**
 * The user agreed to the module's upgrade: that version is confirmed.
 */
class OtaConfirmClickListener implements View.OnClickListener {
    final HomeFragment fragment;
    /**
     * Captured when the listener is built, so the version confirmed is the one known at that
     * moment.
     */
    final String version;

    OtaConfirmClickListener(HomeFragment fragment, String version) {
        this.fragment = fragment;
        this.version = version;
    }

    @Override
    public void onClick(View v) {
        Completable.create(new OtaUpdateSubscriber(this.fragment, this.version))
                .subscribe(new OtaConfirmSuccessAction(this.fragment), new OtaConfirmErrorConsumer(this.fragment));
    }
}
