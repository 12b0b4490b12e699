/*
 * Holds the cloud's major domain constants and looks up the settings URL in string resources, so
 * the URL can differ per build or locale.
 */
package com.dalrerel.suporairclear.config;

import android.content.Context;

import com.dalrerel.suporairclear.R;

/**
 * The app's cloud domain and where its settings file is downloaded from.
 */
public class Config {
    public static final String MAJOR_DOMAIN = "dalrerel";
    public static final long MAJOR_DOMAIN_ID = 1L;

    public static String getSettingJsonUrl(Context context) {
        return context.getString(R.string.setting_json_url);
    }
}
