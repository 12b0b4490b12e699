/*
 * Retry button handler: each click calls MainActivity.reload(), the same action the refresh
 * listener takes.
 */
package com.dalrerel.suporairclear.activity;

import android.view.View;

class MainRetryClickListener implements View.OnClickListener {

    private final MainActivity activity;

    MainRetryClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.reload();
    }
}
