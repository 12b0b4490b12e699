/*
 * Handles a firmware upgrade check for one device of MainActivity. When the reply says an update
 * exists, a dialog shows the current and target versions, and its only button starts the update
 * through ConfirmUpdateClickListener. Errors and replies without an update do nothing. The
 * listener reads activity, productKey and deviceId from this object.
 */
package com.dalrerel.suporairclear.activity;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACOTAUpgradeInfo;
import com.bradalin.service.ACUserDevice;
import com.tordalor.loginmode.view.ExtendedDialogBuilder;
import com.dalrerel.suporairclear.R;

class OtaUpgradeCallback extends PayloadCallback {

    final MainActivity activity;

    final ACUserDevice device;

    final long deviceId;

    final String productKey;

    OtaUpgradeCallback(MainActivity activity, String productKey, long deviceId, ACUserDevice device) {
        this.activity = activity;
        this.productKey = productKey;
        this.deviceId = deviceId;
        this.device = device;
    }

    @Override
    public void success(Object data) {
        handleUpgradeInfo((ACOTAUpgradeInfo) data);
    }

    @Override
    public void error(ACException error) {

    }

    public void handleUpgradeInfo(final ACOTAUpgradeInfo upgradeInfo) {
        if (upgradeInfo.isUpdate()) {
            final String currentVersionFormat = activity.getString(R.string.ota_current_version);
            final String newestVersion = upgradeInfo.getTargetVersion();
            ExtendedDialogBuilder dialogBuilder = new ExtendedDialogBuilder(activity);
            // The message joins two formatted strings: ota_current_version filled with the current
            // version, followed by ota_target_version filled with the target. newestVersion is
            // captured so the confirm request uses the version shown. setCancelable(false) leaves
            // confirm as the only way out.
            dialogBuilder.build().setTitle(this.activity.getString(R.string.ota_title))
                    .setMessage(String.format(currentVersionFormat, upgradeInfo.getCurrentVersion()) + String
                            .format(this.activity.getString(R.string.ota_target_version), upgradeInfo.getTargetVersion()))
                    .setPositiveButton(this.activity.getString(R.string.ota_confirm),
                            new ConfirmUpdateClickListener(this, newestVersion))
                    .setCancelable(false).show();
        }
    }
}
