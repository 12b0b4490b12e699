/*
 * The onComplete half of the two-argument subscribe in BaseActivity's dialog methods.
 */
package com.tordalor.loginmode.activity;

/**
 * The loading dialog shown or hidden: nothing more to do.
 */
class BaseEmptyAction implements io.reactivex.functions.Action {
    final BaseActivity activity;

    BaseEmptyAction(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
