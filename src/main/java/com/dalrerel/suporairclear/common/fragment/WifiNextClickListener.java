/*
 * Next button on the Wi-Fi screen. It passes the typed password to the host and keeps a copy in
 * ConstantCache.
 */
package com.dalrerel.suporairclear.common.fragment;

import android.os.Bundle;
import android.view.View;

import com.tordalor.loginmode.utils.ErrorRedirectUtil;
import com.dalrerel.suporairclear.config.ConstantCache;

class WifiNextClickListener implements View.OnClickListener {

    final WifiConfigFragment fragment;

    WifiNextClickListener(WifiConfigFragment wificonfigfragment) {
        this.fragment = wificonfigfragment;
    }

    public void onClick(View v) {
        try {
            ErrorRedirectUtil.isWifiConnected(this.fragment.getActivity());
            Bundle args = new Bundle();
            // The field is read twice, once into the bundle under "password" and once into
            // ConstantCache.wifiPasswoed, so both hold the same text at click time. Exceptions,
            // such as one from a null listener, are printed rather than thrown.
            args.putString("password", fragment.passwordEdit.getText().toString());
            ConstantCache.wifiPasswoed = fragment.passwordEdit.getText().toString();
            this.fragment.listener.onShowState(args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
