/*
 * Maps the four TitleBar constants LEFT, RIGHT, RIGHT2 and TITLE to case numbers 1 to 4 by
 * ordinal, so a switch over title bar events can tell them apart. Each entry is guarded on its
 * own, so a constant absent at run time leaves only its own slot at 0.
 */
package com.tordalor.loginmode.activity;

class TitleBarFullSwitchMap {
    static final int[] $SwitchMap$com$tordalor$loginmode$activity$BaseActivity$TitleBar;

    static {
        $SwitchMap$com$tordalor$loginmode$activity$BaseActivity$TitleBar = new int[BaseActivity.TitleBar.values().length];
        try {
            $SwitchMap$com$tordalor$loginmode$activity$BaseActivity$TitleBar[BaseActivity.TitleBar.LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tordalor$loginmode$activity$BaseActivity$TitleBar[BaseActivity.TitleBar.RIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            $SwitchMap$com$tordalor$loginmode$activity$BaseActivity$TitleBar[BaseActivity.TitleBar.RIGHT2.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            $SwitchMap$com$tordalor$loginmode$activity$BaseActivity$TitleBar[BaseActivity.TitleBar.TITLE.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
    }
}
