/*
 * Click listener holding MainActivity whose onClick runs no code.
 */
package com.dalrerel.suporairclear.activity;

import android.view.View;

class IdleClickListener implements View.OnClickListener {

    private final MainActivity activity;

    IdleClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
