/*
 * Timer task that marks the home fragment's view as ready and posts SET_VIEW, so the refresh
 * itself runs in the handler rather than on the Timer's background thread.
 */
package com.dalrerel.suporairclear.common.fragment;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
    final HomeFragment fragment;

    RefreshTimerTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.viewReady = true;
        this.fragment.handler.sendEmptyMessage(HomeFragment.handler_key.SET_VIEW.ordinal());
    }
}
