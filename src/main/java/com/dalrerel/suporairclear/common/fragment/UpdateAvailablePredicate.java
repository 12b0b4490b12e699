/*
 * Filter step in the OTA chain. It logs whether an update is available and passes the upgrade info
 * on only when isUpdate() is true, so a result with no update stops here.
 */
package com.dalrerel.suporairclear.common.fragment;

import com.bradalin.service.ACOTAUpgradeInfo;
import com.tordalor.loginmode.utils.DebugLog;

class UpdateAvailablePredicate implements io.reactivex.functions.Predicate<ACOTAUpgradeInfo> {

    final HomeFragment fragment;

    UpdateAvailablePredicate(HomeFragment homefragment) {
        this.fragment = homefragment;
    }

    public boolean test(ACOTAUpgradeInfo acotaupgradeinfo) {
        DebugLog.logInfo("otaUpdate acotaUpgradeInfo.isUpdate():" + acotaupgradeinfo.isUpdate());
        return acotaupgradeinfo.isUpdate();
    }
}
