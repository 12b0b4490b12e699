package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.widget.Toast;

import com.tordalor.loginmode.utils.FragmentUtils;

import io.reactivex.functions.Consumer;

class ErrorConsumer implements Consumer<Throwable> {
    final ApplianceFragment fragment;

    ErrorConsumer(ApplianceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) {
        // The toast is shown only when FragmentUtils reports the fragment alive; otherwise the
        // error is dropped silently.
        if (FragmentUtils.isFragmentAlive(fragment)) {
            Toast.makeText(fragment.getActivity(),2131361880,Toast.LENGTH_SHORT).show();
        }
    }
}
