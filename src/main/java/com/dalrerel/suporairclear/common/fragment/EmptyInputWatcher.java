/*
 * Keeps the success fragment's confirm button enabled only while the watched text field is
 * non-empty.
 */
package com.dalrerel.suporairclear.common.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class EmptyInputWatcher implements TextWatcher {
    final SuccessFragment fragment;

    EmptyInputWatcher(SuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Checked on every change; whitespace-only text still counts as non-empty and enables the
        // button.
        if ("".equals(s.toString())) {
            this.fragment.confirmButton.setEnabled(false);
        } else {
            this.fragment.confirmButton.setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
