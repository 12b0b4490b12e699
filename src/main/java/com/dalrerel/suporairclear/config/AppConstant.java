/*
 * Three static Typeface fields that stay null until something assigns them.
 */
package com.dalrerel.suporairclear.config;

import android.graphics.Typeface;

/**
 * Faces shared by every screen; MainApplication loads them from assets/fonts at start.
 */
public class AppConstant {
    public static Typeface ubuntuLight;
    public static Typeface ubuntuRegular;
    public static Typeface ubuntuMedium;
}
