/*
 * Turns a tap into a one-item Single of true, so ConfirmConsumer runs as its consumer right away
 * on the calling thread.
 */
package com.dalrerel.suporairclear.common.fragment;

import android.view.View;

import io.reactivex.Single;

/**
 * The remove button asks first (ConfirmConsumer's prompt).
 */
class RemoveClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    RemoveClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Single.just(true).subscribe(new ConfirmConsumer(this.fragment));
    }
}
