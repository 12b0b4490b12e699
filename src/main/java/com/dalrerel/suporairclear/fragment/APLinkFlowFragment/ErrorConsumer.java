/*
 * Handles a failed load by showing the short ap_load_failed toast, but only while FragmentUtils
 * reports the fragment alive. The Throwable itself is ignored.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.widget.Toast;

import com.tordalor.loginmode.utils.FragmentUtils;
import com.dalrerel.suporairclear.R;

import io.reactivex.functions.Consumer;

class ErrorConsumer implements Consumer<Throwable> {
    final ApplianceFragment fragment;

    ErrorConsumer(ApplianceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) {
        // A detached fragment has no activity to host the toast, so the message is dropped in that
        // case.
        if (FragmentUtils.isFragmentAlive(fragment)) {
            Toast.makeText(fragment.getActivity(),R.string.ap_load_failed,Toast.LENGTH_SHORT).show();
        }
    }
}
