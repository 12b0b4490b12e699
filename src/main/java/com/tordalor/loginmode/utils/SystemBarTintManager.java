/*
 * Lays semi-transparent tint views over the status bar and navigation bar of an activity whose
 * theme or window flags ask for translucent system bars. The constructor reads that translucency
 * and builds a SystemBarConfig for bar sizes and placement. It then adds one View to the decor
 * view for each translucent bar, each starting hidden. setTintVisible and setTintResource act on
 * the status-bar view only, and only when it exists.
 */
package com.tordalor.loginmode.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

public class SystemBarTintManager {

  static {
    // SystemProperties is hidden API reached through reflection; any failure just leaves the
    // property null.
    if (Build.VERSION.SDK_INT >= 19) {
      try {
        Class<?> sysProp = Class.forName("android.os.SystemProperties");
        Method get = sysProp.getDeclaredMethod("get", String.class);
        get.setAccessible(true);
        // The receiver is null because get is a static method.
        mainKeysProperty = (String) get.invoke(null, "qemu.hw.mainkeys");
      } catch (Throwable e) {
        mainKeysProperty = null;
      }
    }
  }

  /**
   * Static initializers run in textual order, so an initializer added here would overwrite the
   * value set by the block above.
   */
  static String mainKeysProperty;
  /**
   * Source of every bar size and of the navigation bar's presence and position used below.
   */
  private final SystemBarConfig config;
  private View statusBarView;
  private View navigationBarView;
  /**
   * The status view exists exactly when this is true, which is why the setters test it before
   * touching the view.
   */
  private boolean statusBarTranslucent;
  /**
   * Once the constructor finishes, the navigation view exists exactly when this is true.
   */
  private boolean navigationBarTranslucent;
  private boolean tintVisible;

  @TargetApi(Build.VERSION_CODES.KITKAT) public SystemBarTintManager(Activity activity) {
    // 获取window对象
    Window win = activity.getWindow();
    // dectorView等同于DecorView
    ViewGroup decorViewGroup = (ViewGroup) win.getDecorView();
    // Android4.4以上版本进行设置
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      // 设置attribute
      TypedArray array = activity.obtainStyledAttributes(new int[] {
          android.R.attr.windowTranslucentStatus, android.R.attr.windowTranslucentNavigation
      });
      // The finally block recycles the TypedArray even if a read throws.
      try {
        // 获取是否进行状态栏渲染(加入了false保障)
        statusBarTranslucent = array.getBoolean(0, false);
        // 获取是否进行导航栏渲染(加入了false保障)
        navigationBarTranslucent = array.getBoolean(1, false);
      } finally {
        array.recycle();
      }
      // Window flags take precedence over the theme: a flag set on the window counts even when the
      // theme attribute is false.
      WindowManager.LayoutParams winParams = win.getAttributes();

      // 若状态栏被设置成渲染状态，则强行设置状态栏渲染为真(保障)
      if ((winParams.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
        statusBarTranslucent = true;
      }

      // 若导航栏被设置成渲染状态，则强行设置导航栏渲染为真(保障)
      if ((winParams.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0) {
        navigationBarTranslucent = true;
      }
    }
    // 设置SystemBarConfig对象
    config =
        new SystemBarConfig(activity, statusBarTranslucent, navigationBarTranslucent);

    // 设备不存在导航条时不进行导航栏渲染
    if (!config.hasNavigationBar()) {
      // This reset runs after config is built, so config sees the requested value, and before the
      // views are created, so startStatusBarViews sees the corrected one.
      navigationBarTranslucent = false;
    }
    // 若存在可进行渲染的状态栏，则新建一个view作为布局充当状态栏区域
    if (statusBarTranslucent) {
      startStatusBarViews(activity, decorViewGroup);
    }
    // 若存在可进行渲染的导航栏，则新建一个view作为布局充当导航栏区域
    if (navigationBarTranslucent) {
      startNavigationBarViews(activity, decorViewGroup);
    }
  }

  public void setTintVisible(boolean tintVisible) {
    // Only the status-bar view is toggled; the navigation view keeps the GONE state it was created
    // with.
    this.tintVisible = tintVisible;
    if (statusBarTranslucent) {
      statusBarView.setVisibility(tintVisible ? View.VISIBLE : View.GONE);
    }
  }

  public void setTintResource(int resId) {
    // Without a translucent status bar no view exists, so the call does nothing.
    if (statusBarTranslucent) {
      statusBarView.setBackgroundResource(resId);
    }
  }

  private void startStatusBarViews(Context context, ViewGroup decorViewGroup) {
    statusBarView = new View(context);
    FrameLayout.LayoutParams params =
        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, config.getStatusBarHeight());
    params.gravity = Gravity.TOP;
    if (navigationBarTranslucent && !config.isNavigationAtBottom()) {
      // 导航栏半透明且位于右侧时，为状态栏设置一个右方向的外边距
      params.rightMargin = config.getNavigationBarWidth();
    }
    statusBarView.setLayoutParams(params);
    // 0x99000000 is black with alpha 0x99 (153 of 255), about 60% opaque; setTintResource can
    // replace it.
    statusBarView.setBackgroundColor(0x99000000);
    // The view stays hidden until setTintVisible(true) is called.
    statusBarView.setVisibility(View.GONE);
    // As the decor's last child, the view is drawn above the activity content.
    decorViewGroup.addView(statusBarView);
  }

  private void startNavigationBarViews(Context context, ViewGroup decorViewGroup) {
    navigationBarView = new View(context);

    FrameLayout.LayoutParams params;
    // A bottom bar takes full width at the bar's height; a side bar takes full height at the bar's
    // width.
    if (config.isNavigationAtBottom()) {
      // 导航栏位于底部
      // 获取FrameLayoutParams对象
      params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          config.getNavigationBarHeight());
      // FrameLayout对象重力属性设置成底部
      params.gravity = Gravity.BOTTOM;
    } else {
      // 导航栏位于右侧
      // 获取FrameLayoutParams对象
      params = new FrameLayout.LayoutParams(config.getNavigationBarWidth(),
          ViewGroup.LayoutParams.MATCH_PARENT);
      // FrameLayout对象重力属性设置成右侧
      params.gravity = Gravity.RIGHT;
    }
    navigationBarView.setLayoutParams(params);
    // 设置view背景色
    navigationBarView.setBackgroundColor(0x99000000);
    // 初始化情况下设置view的visibility为gone
    navigationBarView.setVisibility(View.GONE);
    // Added after the status view; the status view's right margin keeps the two from overlapping
    // when the bar is on the side.
    decorViewGroup.addView(navigationBarView);
  }
}
