/*
 * Sets up process-wide state once at start: the cloud SDK and its network addresses, three shared
 * typefaces, and two first-run flags read from preferences. The rest of the app then reads these
 * statics, and the instance through getInstance and getAppContext.
 */
package com.dalrerel.suporairclear.application;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import com.bradalin.cloudservice.AC;
import com.bradalin.common.ACConfiguration;
import com.bradalin.utils.PreferencesUtils;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.config.AppConstant;
import com.dalrerel.suporairclear.config.Config;
import com.dalrerel.suporairclear.model.UserInfo;

/**
 * The application: starts the cloud SDK against the addresses in res/values/config.xml and loads
 * the Ubuntu faces the screens share.
 */
public class MainApplication extends Application {
    /**
     * Assigned in onCreate; before that, getInstance returns null and getAppContext throws
     * NullPointerException.
     */
    private static MainApplication instance;

    /** The signed-in user; null when nobody is. */
    public static UserInfo userInfo;
    /** The city home shows the air of, and where the phone was last found. */
    public static String city;
    public static String locationName;
    public static String selectedCountry;
    public static double latitude;
    public static double longitude;
    /** Whether the several-devices guide and the first-device prompt are still to be shown. */
    public static boolean firstFlag;
    public static boolean firstDeviceFlag;

    public static MainApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    public static void clearUserInfo() {
        userInfo = null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so anything below that reaches getAppContext already finds the instance.
        instance = this;
        // Application.onCreate runs before any activity, so the SDK is initialized and its router,
        // gateway and broadcast addresses are set before any screen can make a request.
        AC.init(this, Config.MAJOR_DOMAIN, Config.MAJOR_DOMAIN_ID);
        AC.setRouterAddress(getString(R.string.cloud_router_addr));
        ACConfiguration.setAppGatewayAddr(getString(R.string.cloud_gateway_addr));
        ACConfiguration.setLanBroadcastAddr(getString(R.string.lan_broadcast_addr));
        AppConstant.ubuntuLight = Typeface.createFromAsset(getAssets(), "fonts/Ubuntu-L.ttf");
        AppConstant.ubuntuRegular = Typeface.createFromAsset(getAssets(), "fonts/Ubuntu-R.ttf");
        AppConstant.ubuntuMedium = Typeface.createFromAsset(getAssets(), "fonts/Ubuntu-M.ttf");
        // A flag stays true unless the stored preference is exactly "true"; a missing key (read as
        // the null default) or any other text means the prompt is still due.
        firstFlag = !"true".equals(PreferencesUtils.getString(this, "first_flg", null));
        firstDeviceFlag = !"true".equals(PreferencesUtils.getString(this, "first_device_flg", null));
    }
}
