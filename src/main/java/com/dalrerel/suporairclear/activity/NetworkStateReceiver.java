/*
 * On each connectivity broadcast, rechecks the network and tells MainActivity.currentFragment,
 * when set, whether it is online. wasConnected keeps the last state, so the no-network message is
 * logged once per drop and only while in the foreground.
 */
package com.dalrerel.suporairclear.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tordalor.loginmode.utils.DebugLog;
import com.dalrerel.suporairclear.R;

class NetworkStateReceiver extends BroadcastReceiver{


    final MainActivity activity;

    NetworkStateReceiver(MainActivity activity) {
        super();
        this.activity  = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean connected  = activity.isNetworkConnected();
        if (!connected) {
            // A loss is logged only on a connected-to-disconnected change; later offline
            // broadcasts skip logging but still notify the fragment.
            if (activity.wasConnected) {
                if (activity.isInForeground()) {
                    DebugLog.logInfo(activity.getString(R.string.noNetworkError));
                }
                activity.wasConnected = false;
            }
            if (MainActivity.currentFragment != null) {
                MainActivity.currentFragment.onNetworkChanged(false);
            }


            return;
        }

        activity.wasConnected = true;
        if (MainActivity.currentFragment != null) {
            MainActivity.currentFragment.onNetworkChanged(true);
        }
    }
}
