/*
 * Passes the DCP token-invalid callback straight to the start screen's handleTokenInvalid and does
 * no work of its own.
 */
package com.tordalor.loginmode.activity;

import com.dalrerel.suporairclear.config.DCPServiceUtils.DCPTokenInvalidCallback;

class TokenInvalidListener implements DCPTokenInvalidCallback {
    final AppStartActivity activity;

    TokenInvalidListener(AppStartActivity activity) {
        this.activity = activity;
    }

    public void onDCPTokenInvalid() {
        this.activity.handleTokenInvalid();
    }
}
