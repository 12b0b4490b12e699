/*
 * Refresh button handler: each click calls MainActivity.reload(), the same action the retry
 * listener takes.
 */
package com.dalrerel.suporairclear.activity;

import android.view.View;

class MainRefreshClickListener implements View.OnClickListener {

    private final MainActivity activity;

    MainRefreshClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.reload();
    }
}
