/*
 * Serves as a flatMap step: whatever Boolean arrives, it returns a Completable that runs
 * OtaUpdateSubscriber for HomeFragment's targetWifiModuleVersion.
 */
package com.dalrerel.suporairclear.common.fragment;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;

/**
 * Automatic upgrades are on: the target module version is confirmed without asking.
 */
class OtaUpdateMapper implements io.reactivex.functions.Function<Boolean, CompletableSource> {

    final HomeFragment fragment;

    OtaUpdateMapper(HomeFragment homefragment) {
        this.fragment = homefragment;
    }

    public CompletableSource apply(Boolean auto) {
        // The version is read when apply runs, not when the mapper is built, and the flag passed
        // in is not read.
        return Completable.create(new OtaUpdateSubscriber(this.fragment, this.fragment.targetWifiModuleVersion));
    }
}
