/*
 * Hides the soft keyboard when the bind screen's layout is clicked. Despite the class name, it is
 * a click listener, not a touch listener.
 */
package com.dalrerel.suporairclear.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * A tap on the left layer, outside the input, closes the keyboard.
 */
class BindLayoutTouchListener implements View.OnClickListener {
    final DeviceBindActivity activity;
    final TextView addHandset;

    BindLayoutTouchListener(DeviceBindActivity activity, TextView addHandset) {
        this.activity = activity;
        this.addHandset = addHandset;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard belongs to the window, so any view's token would work; addHandset gives it.
        imm.hideSoftInputFromWindow(addHandset.getWindowToken(), 0);
    }
}
