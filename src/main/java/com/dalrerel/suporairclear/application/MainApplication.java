package com.dalrerel.suporairclear.application;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import com.bradalin.cloudservice.AC;
import com.bradalin.common.ACConfiguration;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.config.AppConstant;
import com.dalrerel.suporairclear.config.Config;

/**
 * The application: starts the cloud SDK against the addresses in res/values/config.xml and loads
 * the Ubuntu faces the screens share.
 */
public class MainApplication extends Application {
    private static MainApplication instance;

    public static MainApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AC.init(this, Config.MAJOR_DOMAIN, Config.MAJOR_DOMAIN_ID);
        AC.setRouterAddress(getString(R.string.cloud_router_addr));
        ACConfiguration.setAppGatewayAddr(getString(R.string.cloud_gateway_addr));
        ACConfiguration.setLanBroadcastAddr(getString(R.string.lan_broadcast_addr));
        AppConstant.ubuntuLight = Typeface.createFromAsset(getAssets(), "fonts/Ubuntu-L.ttf");
        AppConstant.ubuntuRegular = Typeface.createFromAsset(getAssets(), "fonts/Ubuntu-R.ttf");
        AppConstant.ubuntuMedium = Typeface.createFromAsset(getAssets(), "fonts/Ubuntu-M.ttf");
    }
}
