/*
 * Customises the step layout it inherits from WifiConnectFragment, then listens for connectivity
 * broadcasts while its view exists. A broadcast and the next button both end in onNetworkChanged,
 * which defers the actual Wi-Fi check by posting a NetworkCheckRunnable.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.dalrerel.suporairclear.R;

/**
 * Waits for the phone to join the purifier's access point: each network change while this page
 * shows, or a tap, checks the Wi-Fi and goes on to the connect or back step.
 */
public class NetworkPermissionFragment extends WifiConnectFragment implements View.OnClickListener {
    private NetworkStateReceiver receiver;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dotsView.setLightDotsNumber(3);
        titleView.setVisibility(View.GONE);
        iconView.setImageLevel(7);
        descView.setText(R.string.ap_join_device_desc);
        actionButton.setText(R.string.next);
        actionButton.setOnClickListener(this);
        receiver = new NetworkStateReceiver(this);
        // Registered here and unregistered in onDestroyView, so the receiver lives exactly as long
        // as the view. The two calls must stay paired, because unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        getActivity().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onClick(View v) {
        onNetworkChanged(getActivity());
    }

    void onNetworkChanged(Context context) {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread where onClick arrives. Posting runs the check after the
        // current callback returns.
        new Handler().post(new NetworkCheckRunnable(this, context));
    }
}
