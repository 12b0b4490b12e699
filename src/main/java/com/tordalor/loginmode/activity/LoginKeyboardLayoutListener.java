package com.tordalor.loginmode.activity;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;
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
        int rootInvisibleHeight = activity.rootLayout.getRootView().getHeight() - rect.bottom;
        Log.d("TAG", (new StringBuilder("lin.getRootView().getHeight()=")).append(activity.rootLayout.getRootView().getHeight()).append(",rect.bottom=").append(rect.bottom).append(",rootInvisibleHeight=").append(rootInvisibleHeight).toString());
        // For example, with a 1920 px root and rect.bottom at 1100, 820 px are hidden: above 150.
        if (rootInvisibleHeight > 150) {
            // The bottom layout is hidden while the keyboard is up.
            activity.bottomLayout.setVisibility(View.GONE);
        } else {
            activity.bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    LoginKeyboardLayoutListener(LoginActivity loginactivity) {
        activity = loginactivity;
    }
}
