/*
 * Switches the Wi-Fi password field between masked and plain text as the toggle changes state.
 */
package com.dalrerel.suporairclear.common.fragment;

import android.text.Editable;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    final WifiConfigFragment fragment;

    PasswordVisibilityListener(WifiConfigFragment wificonfigfragment) {
        this.fragment = wificonfigfragment;
    }

    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // Checked means masked (PasswordTransformationMethod); unchecked shows the characters.
        if (flag)
        	this.fragment.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        else
        	this.fragment.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        // Puts the cursor after the last character, so typing continues at the end after the
        // switch.
        Editable editable = this.fragment.passwordEdit.getText();
        Selection.setSelection(editable, editable.length());
    }
}
