package com.dalrerel.suporairclear.config;

import com.tordalor.loginmode.utils.ActivityStack;

/**
 * State shared between screens for the life of the process.
 */
public class ConstantCache {
    public static ActivityStack appManager = ActivityStack.getInstance();
}
