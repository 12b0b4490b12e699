/*
 * Lets the keyboard's Go action submit the device name, just as the Next button does.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionHandler implements TextView.OnEditorActionListener {
    final DeviceNameFragment fragment;

    EditorActionHandler(DeviceNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_GO) {
            fragment.submitName();
            // Returning true consumes Go. Any other action returns false and is left to the text
            // view's default handling.
            return true;
        } else {
            return false;
        }
    }
}
