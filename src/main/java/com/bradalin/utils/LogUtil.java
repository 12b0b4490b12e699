/*
 * Passes SDK debug messages straight to Log.d.
 */
package com.bradalin.utils;

import android.util.Log;

/**
 * SDK 的调试日志。
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
