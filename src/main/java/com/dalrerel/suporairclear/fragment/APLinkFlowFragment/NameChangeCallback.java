/*
 * Receives the result of the rename request from DeviceNameFragment and moves on to
 * DeviceAddedFragment in both cases. An error only adds a toast first.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.widget.Toast;

import com.bradalin.cloudservice.VoidCallback;
import com.bradalin.service.ACException;
import com.tordalor.loginmode.utils.FragmentUtils;
import com.dalrerel.suporairclear.R;

class NameChangeCallback extends VoidCallback {
    final DeviceNameFragment fragment;

    NameChangeCallback(DeviceNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success() {
        // The screen changes only while the fragment is still alive.
        if (FragmentUtils.isFragmentAlive(fragment)) {
            FragmentUtils.replaceFragment(fragment.getActivity(), R.id.p_content, new DeviceAddedFragment(), fragment, "P13Fragment", true, false);
        }
    }

    @Override
    public void error(ACException e) {
        if (FragmentUtils.isFragmentAlive(fragment)) {
            // The toast joins the name_requeire string and the exception message with no separator
            // between them.
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.name_requeire) + e.getMessage(), Toast.LENGTH_SHORT).show();
            FragmentUtils.replaceFragment(fragment.getActivity(), R.id.p_content, new DeviceAddedFragment(), fragment, "P13Fragment", true, false);
        }
    }
}
