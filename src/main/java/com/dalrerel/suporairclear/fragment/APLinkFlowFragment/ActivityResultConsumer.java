/*
 * Bridges a Boolean result stream to the appliance screen: a true value launches the stored intent
 * for a result with request code 10085, and a false value does nothing.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.content.Intent;

import io.reactivex.functions.Consumer;

class ActivityResultConsumer implements Consumer<Boolean> {
    final ApplianceFragment fragment;
    final Intent intent;

    ActivityResultConsumer(ApplianceFragment applianceFragment, Intent intent) {
        fragment = applianceFragment;
        this.intent = intent;
    }

    @Override
    public void accept(Boolean isTrue) {
        // Unboxes the value, so a null Boolean would throw here.
        if (isTrue) {
            fragment.startActivityForResult(intent, 10085);
        }
    }
}
