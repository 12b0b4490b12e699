// Stand-in for the Umeng push library's UmengRegistrar (served, not at this API): called members only.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

    /**
     * The device token PushAgent registered; empty before.
     */
    public static String getRegistrationId(Context context) {
        // The token lives only in memory here; the library persists it across restarts.
        return PushAgent.getInstance(context).deviceToken;
    }
}
