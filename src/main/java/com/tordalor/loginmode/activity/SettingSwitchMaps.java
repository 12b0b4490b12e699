/*
 * Builds three lookup tables from enum ordinals to case numbers for the setting screen. TitleBar
 * LEFT maps to 1, NOTUFICATION_FLAG ONE to FOUR map to 1 to 4, and handler_key GETUSERINFO_SUCCESS
 * maps to 1. Constants not listed stay 0.
 */
package com.tordalor.loginmode.activity;

class SettingSwitchMaps {
    static final int[] $SwitchMap$com$tordalor$loginmode$activity$BaseActivity$TitleBar;
    static final int[] $SwitchMap$com$tordalor$loginmode$activity$SettingActivity$NOTUFICATION_FLAG;
    static final int[] $SwitchMap$com$tordalor$loginmode$activity$SettingActivity$handler_key;

    static {
        // Each table is sized from its enum's values(), so any ordinal of that enum is a valid
        // index.
        $SwitchMap$com$tordalor$loginmode$activity$BaseActivity$TitleBar = new int[BaseActivity.TitleBar.values().length];
        try {
            $SwitchMap$com$tordalor$loginmode$activity$BaseActivity$TitleBar[BaseActivity.TitleBar.LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$tordalor$loginmode$activity$SettingActivity$NOTUFICATION_FLAG = new int[SettingActivity.NOTUFICATION_FLAG.values().length];
        // Each entry has its own try, so a constant that does not exist at run time leaves only
        // its own slot at 0 and the remaining entries are still filled.
        try {
            $SwitchMap$com$tordalor$loginmode$activity$SettingActivity$NOTUFICATION_FLAG[SettingActivity.NOTUFICATION_FLAG.ONE.ordinal()] = 1;
        } catch (NoSuchFieldError e2) {
        }
        try {
            $SwitchMap$com$tordalor$loginmode$activity$SettingActivity$NOTUFICATION_FLAG[SettingActivity.NOTUFICATION_FLAG.TWO.ordinal()] = 2;
        } catch (NoSuchFieldError e3) {
        }
        try {
            $SwitchMap$com$tordalor$loginmode$activity$SettingActivity$NOTUFICATION_FLAG[SettingActivity.NOTUFICATION_FLAG.THREE.ordinal()] = 3;
        } catch (NoSuchFieldError e4) {
        }
        try {
            $SwitchMap$com$tordalor$loginmode$activity$SettingActivity$NOTUFICATION_FLAG[SettingActivity.NOTUFICATION_FLAG.FOUR.ordinal()] = 4;
        } catch (NoSuchFieldError e5) {
        }
        $SwitchMap$com$tordalor$loginmode$activity$SettingActivity$handler_key = new int[SettingActivity.handler_key.values().length];
        try {
            $SwitchMap$com$tordalor$loginmode$activity$SettingActivity$handler_key[SettingActivity.handler_key.GETUSERINFO_SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e6) {
        }
    }
}
