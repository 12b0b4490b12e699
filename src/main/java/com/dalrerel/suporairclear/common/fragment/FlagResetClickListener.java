/*
 * Click handler that clears the home fragment's flag field; it does nothing else, so the code that
 * reads flag decides the effect.
 */
package com.dalrerel.suporairclear.common.fragment;

import android.view.View;

class FlagResetClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    FlagResetClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.flag = false;
    }
}
