/*
 * Builds a lookup from each handler_key constant's ordinal to a case number from 1 to 4, so a
 * switch can branch on fixed numbers whatever order the enum declares its constants in. Constants
 * not listed keep 0.
 */
package com.tordalor.loginmode.activity;

class AppStartSwitchMap {
    static final int[] $SwitchMap$com$tordalor$loginmode$activity$AppStartActivity$handler_key;

    static {
        $SwitchMap$com$tordalor$loginmode$activity$AppStartActivity$handler_key = new int[AppStartActivity.handler_key.values().length];
        // Each assignment has its own try, so a constant absent from the enum at run time throws
        // NoSuchFieldError for that entry only, and the other entries are still filled.
        try {
            $SwitchMap$com$tordalor$loginmode$activity$AppStartActivity$handler_key[AppStartActivity.handler_key.READSETTINGS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tordalor$loginmode$activity$AppStartActivity$handler_key[AppStartActivity.handler_key.READSETTINGS_SUCCESS.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            $SwitchMap$com$tordalor$loginmode$activity$AppStartActivity$handler_key[AppStartActivity.handler_key.READSETTINGS_FAIL.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            $SwitchMap$com$tordalor$loginmode$activity$AppStartActivity$handler_key[AppStartActivity.handler_key.PAGE_CHANGE.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
    }
}
