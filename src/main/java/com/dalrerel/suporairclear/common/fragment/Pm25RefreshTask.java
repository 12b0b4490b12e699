/*
 * Timer task that starts a PM2.5 refresh on the fragment and holds its timer thread until the
 * fragment reports the refresh is done.
 */
package com.dalrerel.suporairclear.common.fragment;

import android.util.Log;

import java.util.TimerTask;

class Pm25RefreshTask extends TimerTask {

    final HomeFragment fragment;

    Pm25RefreshTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        // Cleared before refreshPm25 so the fragment can mark when this refresh completes.
        this.fragment.pm25Refreshed = false;
        this.fragment.refreshPm25();
        Log.d("HomeFragment", "pm25Refresh");

        // 等待刷新结束
        do {
            try {
                Thread.sleep(3000L);
            } catch (InterruptedException interruptedexception) {
                ;
            }
        } while (this.fragment.pm25Refreshing);
    }
}
