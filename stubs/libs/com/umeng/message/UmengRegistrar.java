// Stand-in for the Umeng push library's UmengRegistrar (not served): called members only.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

    /**
     * The device token; empty while the device is not registered, as it never is here.
     */
    public static String getRegistrationId(Context context) {
        return "";
    }
}
