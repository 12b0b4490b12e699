/*
 * Writes error messages with their throwable to the Android error log under a single fixed tag.
 */
package com.tordalor.loginmode.crop.log;

import android.util.Log;

public class CropLogger {
    public static final void logError(String msg, Throwable th){
        Log.e("android-crop", msg, th);
    }
}
