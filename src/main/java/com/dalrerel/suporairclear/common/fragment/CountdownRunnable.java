package com.dalrerel.suporairclear.common.fragment;

/**
 * Each run takes one from the fragment's countdown. onCountdownFinished fires on every run once
 * the count is zero or below.
 */
class CountdownRunnable implements Runnable {

    final ControlCallback host;

    CountdownRunnable(ControlCallback host) {
        this.host = host;
    }

    @Override
    public void run() {
        this.host.fragment.countdown--;
        if (this.host.fragment.countdown <= 0) {
            this.host.fragment.onCountdownFinished();
        }
    }
}
