/*
 * Touch listener that returns false for every event, so the view it is set on still handles the
 * touch itself.
 */
package com.dalrerel.suporairclear.common.fragment;

import android.view.MotionEvent;
import android.view.View;

class TouchPassThroughListener implements android.view.View.OnTouchListener {

    final WifiConfigFragment fragment;

    TouchPassThroughListener(WifiConfigFragment wificonfigfragment) {
        this.fragment = wificonfigfragment;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        return false;
    }
}
