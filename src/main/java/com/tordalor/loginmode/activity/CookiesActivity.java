/*
 * Sets up the title bar and passes the switch's state changes to CookiesSwitchListener, which is
 * built with this activity. cookiesEnabled starts false as a plain field, so any value it takes
 * lasts only as long as this activity instance. The back button closes the screen.
 */
package com.tordalor.loginmode.activity;

import android.os.Bundle;
import android.view.View;

import com.dalrerel.suporairclear.R;
import com.tordalor.loginmode.view.SwitchView;

/**
 * What the cookies are for, with a switch to allow them.
 */
public class CookiesActivity extends BaseActivity {
    boolean cookiesEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cookies);
        setNavBtn(R.drawable.nav_back, 0);
        setTitle(R.string.cookies_title);
        ((SwitchView) findViewById(R.id.cookies_switch)).setOnStateChangedListener(new CookiesSwitchListener(this));
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        if (titleBar == TitleBar.LEFT) {
            finish();
        }
    }
}
