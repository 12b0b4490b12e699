/*
 * Lookup table from TitleBar ordinals to switch case numbers. LEFT maps to 1, and every other
 * constant maps to 0, which a switch treats as its default case.
 */
package com.tordalor.loginmode.activity;

/**
 * Maps TitleBar ordinals to case numbers; only LEFT is assigned, so the others stay 0.
 */
class TitleBarLeftSwitchMap {
    static final int[] $SwitchMap$com$tordalor$loginmode$activity$BaseActivity$TitleBar;

    static {
        $SwitchMap$com$tordalor$loginmode$activity$BaseActivity$TitleBar = new int[BaseActivity.TitleBar.values().length];
        try {
            // If TitleBar has no LEFT at run time, the error is swallowed and the table stays all
            // 0.
            $SwitchMap$com$tordalor$loginmode$activity$BaseActivity$TitleBar[BaseActivity.TitleBar.LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
    }
}
