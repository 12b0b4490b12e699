/*
 * Turns a tap on one HomeFragment control into that control's next value and sends it through
 * control.
 */
package com.dalrerel.suporairclear.common.fragment;

import android.view.View;

/**
 * One control button: power, light and anion switch between 1 and 0, the mode steps 0, 1, 2.
 */
class ControlClickListener implements View.OnClickListener {
    final HomeFragment fragment;
    final String commend;

    ControlClickListener(HomeFragment fragment, String commend) {
        this.fragment = fragment;
        this.commend = commend;
    }

    @Override
    public void onClick(View v) {
        int state = fragment.state(commend);
        // model cycles 0→1→2→0 by (state + 1) % 3; every other control sends 0 when its state is 1
        // and 1 otherwise, so a power state of OFFLINE (3) also sends 1.
        fragment.control(commend, commend.equals("model") ? (state + 1) % 3 : state == 1 ? 0 : 1);
    }
}
