/*
 * Click handler for the start screen that exits the whole app through the shared activity stack,
 * passing the application context rather than the activity.
 */
package com.tordalor.loginmode.activity;

import android.view.View;

import com.tordalor.loginmode.utils.ActivityStack;
import com.dalrerel.suporairclear.application.MainApplication;

class AppStartClickListener implements View.OnClickListener {
    final AppStartActivity activity;

    AppStartClickListener(AppStartActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        ActivityStack.getInstance().exitApp(MainApplication.getAppContext());
    }
}
