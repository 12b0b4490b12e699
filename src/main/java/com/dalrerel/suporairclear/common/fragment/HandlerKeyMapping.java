/*
 * Builds a lookup table from HomeFragment.handler_key constants to small case numbers, so a switch
 * can branch on a key through its ordinal.
 */
package com.dalrerel.suporairclear.common.fragment;

class HandlerKeyMapping {

    /**
     * Sized to the number of handler_key constants. The index is a constant's ordinal and the
     * value is its case number from 1 to 7; a constant not set here keeps 0. For example,
     * GETCITYPM25_SUCCESS's ordinal slot holds 3.
     */
    static final int[] $SwitchMap$com$supor$suporairclear$common$fragment$HomeFragment$handler_key = new int[HomeFragment.handler_key.values().length];

    static {
        // Each assignment has its own try, so a constant missing at run time (NoSuchFieldError)
        // skips only that entry and the others still fill in.
        try {
            $SwitchMap$com$supor$suporairclear$common$fragment$HomeFragment$handler_key[HomeFragment.handler_key.GETDEVICEINFO_SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$supor$suporairclear$common$fragment$HomeFragment$handler_key[HomeFragment.handler_key.GETDEVICEINFO_FAIL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$supor$suporairclear$common$fragment$HomeFragment$handler_key[HomeFragment.handler_key.GETCITYPM25_SUCCESS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$supor$suporairclear$common$fragment$HomeFragment$handler_key[HomeFragment.handler_key.USER_OVERDUE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$supor$suporairclear$common$fragment$HomeFragment$handler_key[HomeFragment.handler_key.SET_CONTROLVIEW_TRUE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$supor$suporairclear$common$fragment$HomeFragment$handler_key[HomeFragment.handler_key.SET_CONTROLVIEW_FALSE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$supor$suporairclear$common$fragment$HomeFragment$handler_key[HomeFragment.handler_key.SET_VIEW.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
    }
}
