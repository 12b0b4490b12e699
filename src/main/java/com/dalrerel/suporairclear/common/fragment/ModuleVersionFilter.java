package com.dalrerel.suporairclear.common.fragment;

class ModuleVersionFilter implements io.reactivex.functions.Predicate<Boolean> {

    final HomeFragment fragment;

    ModuleVersionFilter(HomeFragment homefragment) {
        this.fragment = homefragment;
    }

    /**
     * Returns the flag as is. When it is false (no automatic upgrades), the upgrade prompt is first
     * shown for the target module version.
     */
    public boolean test(Boolean flag) {
        if (!flag.booleanValue()) {
            this.fragment.showModuleUpgradePrompt(this.fragment.targetWifiModuleVersion);
        }
        return flag.booleanValue();
    }
}
