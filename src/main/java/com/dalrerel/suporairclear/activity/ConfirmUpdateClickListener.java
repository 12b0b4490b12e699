/*
 * Confirm button of the upgrade dialog: asks the activity's otaMgr to confirm the update to the
 * version captured when the dialog was built, for the product key and device id held by the
 * creating OtaUpgradeCallback.
 */
package com.dalrerel.suporairclear.activity;

import android.view.View;

class ConfirmUpdateClickListener implements View.OnClickListener {

    final OtaUpgradeCallback parent;

    private final String targetVersion;

    ConfirmUpdateClickListener(OtaUpgradeCallback parent, String targetVersion) {
        this.parent = parent;
        this.targetVersion = targetVersion;
    }

    @Override
    public void onClick(View view) {
        this.parent.activity.otaMgr.confirmUpdate(this.parent.productKey, this.parent.deviceId, this.targetVersion, 1,
                new ConfirmUpdateCallback(this));
    }
}
