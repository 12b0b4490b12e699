package com.tordalor.loginmode.activity;

import android.graphics.Rect;
import android.util.Log;
import android.view.ViewTreeObserver;

class LoginKeyboardLayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {
    final LoginActivity activity;

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        // rect receives the visible part of the window, which shrinks while the soft keyboard is
        // up.
        activity.rootLayout.getWindowVisibleDisplayFrame(rect);
        // height of the root view hidden below the visible frame
        int i1 = activity.rootLayout.getRootView().getHeight() - rect.bottom;
        Log.d("TAG", (new StringBuilder("lin.getRootView().getHeight()=")).append(activity.rootLayout.getRootView().getHeight()).append(",rect.bottom=").append(rect.bottom).append(",rootInvisibleHeight=").append(i1).toString());
        // For example, with a 1920 px root and rect.bottom at 1100, i1 is 820, which is above 150.
        if (i1 > 150) {
            // 8 is View.GONE: the bottom layout is hidden while the keyboard is up.
            activity.bottomLayout.setVisibility(8);
        } else {
            activity.bottomLayout.setVisibility(0);
        }
    }

    LoginKeyboardLayoutListener(LoginActivity loginactivity) {
        activity = loginactivity;
    }
}
