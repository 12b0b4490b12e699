/*
 * Listener for the first-device dialog's "later" button; its click runs no code of its own.
 */
package com.dalrerel.suporairclear.activity;

import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {

    private final MainHandler handler;

    DialogCancelClickListener(MainHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
    }
}
