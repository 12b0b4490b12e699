/*
 * Reads everything once, at construction: the orientation, the display's smallest width and the
 * bar sizes from the framework's android dimen and bool resources. The getters only return those
 * stored values. A missing resource gives size 0, or no navigation bar, rather than an error.
 */
package com.tordalor.loginmode.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * The sizes and place of the system bars on this device, as SystemBarTintManager needs them: read
 * from the framework's dimensions; the navigation bar counts only where the device shows one.
 */
class SystemBarConfig {
  private final boolean inPortrait;
  private final float smallestWidthDp;
  private final int statusBarHeight;
  private final boolean hasNavigationBar;
  private final int navigationBarHeight;
  private final int navigationBarWidth;

  SystemBarConfig(Activity activity, boolean translucentStatusBar, boolean translucentNavBar) {
    Resources res = activity.getResources();
    inPortrait = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    DisplayMetrics metrics = new DisplayMetrics();
    // getRealMetrics measures the whole display with its bars, so the smallest width is the
    // device's, not that of the current window area.
    activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
    // This is the smallest side in dp. For example, 1080x1920 at density 3 gives 360, and
    // 1600x2560 at density 2 gives 800.
    smallestWidthDp = Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density;
    statusBarHeight = dimension(res, "status_bar_height");
    hasNavigationBar = hasNavBar(res);
    // Landscape uses the landscape height. Without a navigation bar, both the height and the width
    // are 0.
    navigationBarHeight = hasNavigationBar
        ? dimension(res, inPortrait ? "navigation_bar_height" : "navigation_bar_height_landscape") : 0;
    navigationBarWidth = hasNavigationBar ? dimension(res, "navigation_bar_width") : 0;
  }

  private static int dimension(Resources res, String name) {
    int id = res.getIdentifier(name, "dimen", "android");
    // getIdentifier returns 0 for an unknown name, and that becomes size 0 here instead of a
    // lookup failure.
    return id > 0 ? res.getDimensionPixelSize(id) : 0;
  }

  /** The emulator's qemu.hw.mainkeys ("1": hardware keys, "0": a bar) overrides the framework. */
  private static boolean hasNavBar(Resources res) {
    if ("1".equals(SystemBarTintManager.mainKeysProperty)) {
      return false;
    }
    if ("0".equals(SystemBarTintManager.mainKeysProperty)) {
      return true;
    }
    int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
    // When the mainkeys override doesn't decide, a missing config_showNavigationBar resource
    // counts as no bar.
    return id > 0 && res.getBoolean(id);
  }

  boolean hasNavigationBar() {
    return hasNavigationBar;
  }

  int getStatusBarHeight() {
    return statusBarHeight;
  }

  /** Phones turned sideways put the bar on the right; tablets keep it at the bottom. */
  boolean isNavigationAtBottom() {
    // With the figures above, the 360 dp device has the bar at the bottom only in portrait. The
    // 800 dp one always does, as does anything of 600 dp or more.
    return smallestWidthDp >= 600 || inPortrait;
  }

  int getNavigationBarHeight() {
    return navigationBarHeight;
  }

  int getNavigationBarWidth() {
    return navigationBarWidth;
  }
}
