/*
 * Holds HomeFragment, but its click handler has an empty body, so a tap here starts no upgrade
 * call.
 */
package com.dalrerel.suporairclear.common.fragment;

import android.view.View;

/**
 * The upgrade declined: the dialog only closes.
 */
class OtaCancelClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    OtaCancelClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
