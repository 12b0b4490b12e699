/*
 * Tracks started activities in one static stack so they can be finished singly, by exact class, or
 * all at once, and so the process can be ended. Activities enter only through pushActivity, which
 * creates the stack lazily. Every finish path removes its entries, so the stack stops referencing
 * activities it has finished.
 */
package com.tordalor.loginmode.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.Stack;

public class ActivityStack {
  private static Stack<Activity> activityStack;
  private static ActivityStack instance;
  public static Activity currentActivity;

  public static ActivityStack getInstance() {
    if (instance == null)
      instance = new ActivityStack();
    return instance;
  }

  public void pushActivity(Activity act) {
    if (activityStack == null)
      activityStack = new Stack<Activity>();
    activityStack.add(act);
  }

  public void finishActivity(Activity act) {
    if ((act != null) && (activityStack != null) && (activityStack.contains(act))) {
      activityStack.remove(act);
      act.finish();
    }
  }

  public void finishActivitiesOf(Class<?> clazz) {
    // 遍历副本，finishActivity 会从 activityStack 中移除元素
    Stack<Activity> tmpStack = new Stack<Activity>();
    // Requires pushActivity to have run at least once; before that activityStack is null here.
    tmpStack.addAll(activityStack);
    for (Activity act : tmpStack) {
      // Only exact class matches are finished; subclasses of clazz are left running.
      if (act.getClass().equals(clazz)) {
        finishActivity(act);
      }
    }
  }

  public void finishAllActivities() {
    try {
      int size = activityStack.size();
      for (int i = 0; i < size; i++) {
        if (activityStack.get(i) != null) {
          activityStack.get(i).finish();
        }
      }
      // Finishing by index without removing keeps the indices valid during the loop. If no stack
      // exists yet, the size call throws and the exception is swallowed.
      activityStack.clear();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void exitApp(Context context) {
    try {
      finishAllActivities();
      ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      activityManager.restartPackage(context.getPackageName());
      // Ends the VM, so nothing after this runs; any exception thrown before it is ignored.
      System.exit(0);
    } catch (Exception e) {}
  }
}
