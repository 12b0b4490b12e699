/*
 * No-op cloud callback for home-fragment calls whose outcome is ignored; success and error both do
 * nothing, and the held fragment is not used.
 */
package com.dalrerel.suporairclear.common.fragment;

import com.bradalin.cloudservice.VoidCallback;
import com.bradalin.service.ACException;

class EmptyVoidCallback extends VoidCallback {
    final HomeFragment fragment;

    EmptyVoidCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success() {
    }

    @Override
    public void error(ACException exception) {
    }
}
