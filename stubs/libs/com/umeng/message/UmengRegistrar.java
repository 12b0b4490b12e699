// Stand-in for the Umeng push library's UmengRegistrar (not served): called members only.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

    /**
     * The device token PushAgent registered; empty before.
     */
    public static String getRegistrationId(Context context) {
        return PushAgent.getInstance(context).deviceToken;
    }
}
