/*
 * Receives a Boolean from an RxJava stream and, while the home fragment passes the liveness check,
 * shows a non-cancelable dialog asking to remove the device; confirming runs ConfirmClickListener.
 */
package com.dalrerel.suporairclear.common.fragment;

import com.tordalor.loginmode.utils.FragmentUtils;
import com.tordalor.loginmode.view.ExtendedDialogBuilder;
import com.dalrerel.suporairclear.R;

import io.reactivex.functions.Consumer;

class ConfirmConsumer implements Consumer<Boolean> {
    final HomeFragment fragment;

    ConfirmConsumer(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Boolean granted) {
        // The Boolean value itself is never read: every emission that passes the liveness check
        // shows the dialog.
        if (FragmentUtils.isFragmentAlive(this.fragment)) {
            // The model fills the first format slot and the title the second.
            new ExtendedDialogBuilder(this.fragment.getActivity()).build().setMessage(String.format(this.fragment.getString(R.string.confirm_remove_device_hint), new Object[]{this.fragment.deviceModel, this.fragment.deviceTitle})).setPositiveButton(this.fragment.getString(R.string.confirm_remove_device_yes), new ConfirmClickListener(this)).setCancelable(false).show();
        }
    }
}
