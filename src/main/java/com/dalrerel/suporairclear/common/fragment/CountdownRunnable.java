package com.dalrerel.suporairclear.common.fragment;

/**
 * Each run takes one from the fragment's controlCount, the commands still pending. onCountdownFinished fires on every run once
 * the count is zero or below.
 */
class CountdownRunnable implements Runnable {

    final ControlCallback host;

    CountdownRunnable(ControlCallback host) {
        this.host = host;
    }

    @Override
    public void run() {
        this.host.fragment.controlCount--;
        if (this.host.fragment.controlCount <= 0) {
            this.host.fragment.onCountdownFinished();
        }
    }
}
