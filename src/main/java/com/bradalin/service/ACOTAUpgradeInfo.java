/*
 * Result of ACOTAMgr.checkUpdate, built by one of two constructors: one for the case with no
 * update, and one that always sets update to true and fills in the version and file details.
 */
package com.bradalin.service;

import java.util.List;

/**
 * 检查升级的结果：是否有升级，以及当前与目标版本、升级方式、说明和文件。
 */
public class ACOTAUpgradeInfo {

    private final boolean update;
    private String currentVersion;
    private String targetVersion;
    private int otaMode;
    private String upgradeLog;
    private int status;
    private List<ACOTAFileInfo> files;

    /**
     * 没有升级时
     */
    public ACOTAUpgradeInfo(boolean update, String upgradeLog) {
        this.update = update;
        this.upgradeLog = upgradeLog;
    }

    public ACOTAUpgradeInfo(String currentVersion, String targetVersion, int otaMode, String upgradeLog, int status,
                            List<ACOTAFileInfo> files) {
        this.update = true;
        this.currentVersion = currentVersion;
        this.targetVersion = targetVersion;
        this.otaMode = otaMode;
        this.upgradeLog = upgradeLog;
        this.status = status;
        this.files = files;
    }

    public boolean isUpdate() {
        return update;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public String getTargetVersion() {
        return targetVersion;
    }

    public int getStatus() {
        return status;
    }
}
