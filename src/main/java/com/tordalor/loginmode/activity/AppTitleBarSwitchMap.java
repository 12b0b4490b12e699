/*
 * Maps the TitleBar LEFT constant's ordinal to case 1; every other TitleBar ordinal stays 0, and
 * the catch lets loading continue if LEFT is absent at run time.
 */
package com.tordalor.loginmode.activity;

class AppTitleBarSwitchMap {
    static final int[] $SwitchMap$com$tordalor$loginmode$activity$BaseActivity$TitleBar;

    static {
        $SwitchMap$com$tordalor$loginmode$activity$BaseActivity$TitleBar = new int[BaseActivity.TitleBar.values().length];
        try {
            $SwitchMap$com$tordalor$loginmode$activity$BaseActivity$TitleBar[BaseActivity.TitleBar.LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
    }
}
