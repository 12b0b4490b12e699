/*
 * Sends over-the-air upgrade requests for devices to the "zc-ota" service. Each public call checks
 * its parameters and login state, builds an ACMsg named after the operation, and sends it through
 * ACBaseManager.sendReq. checkUpdate and confirmUpdate also pass an OTAEvent to AC.sEventManager,
 * on success and on failure. otaMediaDone reports a finished upgrade and records no event.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACException;
import com.bradalin.service.ACMsg;
import com.bradalin.service.ACOTACheckInfo;
import com.bradalin.service.ACOTAFileInfo;
import com.bradalin.service.ACOTAMgr;
import com.bradalin.service.ACOTAUpgradeInfo;
import com.bradalin.service.ACObject;

import java.util.ArrayList;
import java.util.List;

public class ACOTAManager extends ACBaseManager implements ACOTAMgr {

    public ACOTAManager() {
        super("zc-ota", 1, true);
    }

    @Override
    public void checkUpdate(final String context, final ACOTACheckInfo info, final PayloadCallback<ACOTAUpgradeInfo> callback) {
        // Every checkUpdate failure goes through this wrapper, including the parameter and login
        // checks below. Each one tracks a CHECK event with the requested version and no target
        // before the caller's error runs.
        BaseCallback baseCallback = new BaseCallback() {
            @Override
            public void error(ACException e) {
                AC.sEventManager.track(new OTAEvent(ACOTAManager.this, OTAEvent.CHECK, info.getPhysicalDeviceId(), info
                        .getDeviceId(), info.getVersion(), null));
                callback.error(e);
            }
        };
        // Only the context is checked here; an empty context fails before the login check and
        // sends nothing.
        if (context.length() <= 0) {
            baseCallback.error(new ACException(ACException.INVALID_PARAMETERS, "invalid parameters"));
            return;
        }
        if (!AC.accountMgr().isLogin()) {
            baseCallback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg acMsg = ACMsg.getACMsg(context);
        acMsg.setName("checkUpdate");
        // A deviceId of 0 counts as unset and is left out, as are a null physical id or version;
        // otaType, channel and batch are always sent.
        if (info.getDeviceId() != 0) {
            acMsg.put("deviceId", info.getDeviceId());
        }
        if (info.getPhysicalDeviceId() != null) {
            acMsg.put("physicalDeviceId", info.getPhysicalDeviceId());
        }
        if (info.getVersion() != null) {
            acMsg.put("version", info.getVersion());
        }
        acMsg.put("otaType", info.getOtaType());
        acMsg.put("channel", info.getChannel());
        acMsg.put("batch", info.getBatch());
        sendReq(acMsg, baseCallback, new ACMsgListener() {
            @Override
            public void finish(ACMsg acMsg) {
                int update = acMsg.getInt("update");
                // An update flag of 0 is not an error: the caller gets success with an upgrade
                // info that says there is nothing to install.
                if (update == 0) {
                    AC.sEventManager.track(new OTAEvent(ACOTAManager.this, OTAEvent.CHECK, info.getPhysicalDeviceId(), info
                            .getDeviceId(), info.getVersion(), null));
                    callback.success(new ACOTAUpgradeInfo(false, "you have not OTA update"));
                    return;
                }

                String currentVersion = acMsg.getString("currentVersion");
                String targetVersion = acMsg.getString("targetVersion");
                int status = acMsg.getInt("status");
                int otaMode = acMsg.getInt("otaMode");
                String upgradeLog = acMsg.getString("upgradeLog");
                // A missing "files" key leaves the file list empty; each element must be an
                // ACObject, or the cast below throws.
                List fileList = (List) acMsg.get("files");
                List<ACOTAFileInfo> files = new ArrayList<ACOTAFileInfo>();
                if (fileList != null) {
                    for (Object object : fileList) {
                        ACObject acObject = (ACObject) object;
                        String name = acObject.getString("name");
                        String downloadUrl = acObject.getString("downloadUrl");
                        int type = acObject.getInt("type");
                        int checksum = acObject.getInt("checksum");
                        files.add(new ACOTAFileInfo(name, type, checksum, downloadUrl));
                    }
                }
                // Unlike the no-update path, this event records the server's current and target
                // versions, not the requested one.
                AC.sEventManager.track(new OTAEvent(ACOTAManager.this, OTAEvent.CHECK, info.getPhysicalDeviceId(), info
                        .getDeviceId(), currentVersion, targetVersion));
                callback.success(new ACOTAUpgradeInfo(currentVersion, targetVersion, otaMode, upgradeLog, status, files));
            }
        });
    }

    @Override
    public void confirmUpdate(final String context, final long deviceId, final String targetVersion, final int otaType, final VoidCallback callback) {
        // The CONFIRM event is built before validation, so the wrapper is given it even when the
        // checks below fail.
        VoidEventCallback evenCallback = new VoidEventCallback(new OTAEvent(this, OTAEvent.CONFIRM, null, deviceId, null,
                targetVersion), callback);
        // All three are required; deviceId must be positive, so 0 or a negative id is rejected.
        if (targetVersion.length() <= 0 || context.length() <= 0 || deviceId <= 0) {
            evenCallback.error(new ACException(ACException.INVALID_PARAMETERS, "invalid parameters"));
            return;
        }
        if (!AC.accountMgr().isLogin()) {
            evenCallback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg acMsg = ACMsg.getACMsg(context);
        acMsg.setName("confirmUpdate");
        acMsg.put("deviceId", deviceId);
        acMsg.put("targetVersion", targetVersion);
        acMsg.put("otaType", otaType);
        sendReq(acMsg, evenCallback);
    }

    public void otaMediaDone(final String context, final String physicalDeviceId, final String currentVersion, final String targetVersion, final VoidCallback callback) {
        // currentVersion is not checked and is sent as given, even if null.
        if (targetVersion.length() <= 0 || context.length() <= 0 || physicalDeviceId.length() <= 0) {
            callback.error(new ACException(ACException.INVALID_PARAMETERS, "invalid parameters"));
            return;
        }
        if (!AC.accountMgr().isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg acMsg = ACMsg.getACMsg(context);
        acMsg.setName("otaMediaDone");
        acMsg.put("physicalDeviceId", physicalDeviceId);
        acMsg.put("currentVersion", currentVersion);
        // otaType is fixed to 1 here, while confirmUpdate takes it from the caller.
        acMsg.put("otaType", 1);
        acMsg.put("targetVersion", targetVersion);
        sendReq(acMsg, callback);
    }

}
