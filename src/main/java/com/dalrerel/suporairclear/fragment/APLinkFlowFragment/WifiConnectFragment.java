/*
 * Fragment for one Wi-Fi connection step. It inflates ap_step_layout, and onViewCreated caches the
 * step's dots, title, icon, description and action button. It also offers two helpers: one checks
 * through ConnectivityManager whether Wi-Fi is connected, and the other opens the system Wi-Fi
 * settings screen.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tordalor.loginmode.view.DotsView;
import com.dalrerel.suporairclear.R;

/**
 * wifi连接页Fragment
 */
public class WifiConnectFragment extends Fragment {
    /**
     * These view fields stay null until onViewCreated runs, so code must not read them before the
     * view exists.
     */
    DotsView dotsView;
    TextView titleView;
    ImageView iconView;
    TextView descView;
    Button actionButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return LayoutInflater.from(getActivity()).inflate(R.layout.ap_step_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        dotsView = view.findViewById(R.id.dotsview);
        titleView = view.findViewById(R.id.step_title);
        iconView = view.findViewById(R.id.step_icon);
        descView = view.findViewById(R.id.step_desc);
        actionButton = view.findViewById(R.id.action_button);
    }

    /**
     * to check whether Wi-Fi is connected or not.
     */
    public boolean isWifiConnected(Context context) {
        // If the system service lookup returns null, the method falls through and reports false.
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager != null) {
            NetworkInfo info = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // A null NetworkInfo, or one that is present but not connected, counts as not
            // connected.
            if (info != null && info.isConnected()) {
                return true;
            }
        }
        return false;
    }


    public void openWifiSettings() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // FLAG_ACTIVITY_NEW_TASK starts the settings screen as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Fragment.startActivity throws IllegalStateException if the fragment is not attached to a
        // host, so call this only while attached.
        startActivity(intent);
    }
}
