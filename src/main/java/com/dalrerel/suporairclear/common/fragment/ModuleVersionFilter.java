package com.dalrerel.suporairclear.common.fragment;

class ModuleVersionFilter implements io.reactivex.b.g<Boolean> {

    final HomeFragment fragment;

    ModuleVersionFilter(HomeFragment homefragment) {
        this.fragment = homefragment;
    }

    /**
     * Returns the flag as is. When it is false, access$3100 is first called with the target module
     * version.
     */
    public boolean a(Boolean flag) {
        if (!((Boolean) flag).booleanValue()) {
            HomeFragment.access$3100(this.fragment, this.fragment.targetWifiModuleVersion);
        }
        return ((Boolean) flag).booleanValue();
    }
}
