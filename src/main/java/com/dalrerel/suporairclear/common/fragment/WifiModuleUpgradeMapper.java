/*
 * Step in the OTA chain after an update is found. It records the target and current Wi-Fi module
 * versions on the fragment, then switches to a Single that fetches the user profile.
 */
package com.dalrerel.suporairclear.common.fragment;

import com.bradalin.service.ACOTAUpgradeInfo;
import com.tordalor.loginmode.utils.DebugLog;

class WifiModuleUpgradeMapper implements io.reactivex.functions.Function<ACOTAUpgradeInfo, io.reactivex.SingleSource<Boolean>> {

    final HomeFragment fragment;

    WifiModuleUpgradeMapper(HomeFragment homefragment) {
        this.fragment = homefragment;
    }

    public io.reactivex.SingleSource<Boolean> apply(ACOTAUpgradeInfo acotaupgradeinfo) {
        // Stored before the profile request so later steps can read them, for example the upgrade
        // prompt that uses targetWifiModuleVersion.
        fragment.targetWifiModuleVersion = acotaupgradeinfo.getTargetVersion();
        fragment.currentWifiModuleVersion = acotaupgradeinfo.getCurrentVersion();
        DebugLog.logInfo("otaUpdate targetWifiModuleVersion:" + fragment.targetWifiModuleVersion + "-currentWifiModuleVersion:" + fragment.currentWifiModuleVersion);
        // The returned Single is lazy: the profile request starts only when it is subscribed,
        // through UserProfileSource.
        return io.reactivex.Single.create(new UserProfileSource(this));
    }
}
