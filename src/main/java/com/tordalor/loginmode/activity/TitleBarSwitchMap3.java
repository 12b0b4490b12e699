package com.tordalor.loginmode.activity;

class TitleBarSwitchMap3 {
  /**
   * The table is indexed by TitleBar ordinal. LEFT maps to 1 and every other constant stays 0.
   */
  static final int[] $SwitchMap$com$tordalor$loginmode$activity$BaseActivity$TitleBar = new int[BaseActivity.TitleBar.values().length];
  static {
    try { $SwitchMap$com$tordalor$loginmode$activity$BaseActivity$TitleBar[BaseActivity.TitleBar.LEFT.ordinal()] = 1; } catch (NoSuchFieldError ignored) {}
  }
}
