/*
 * Finish button handler for the last step. Finishing the activity ends the whole add-device flow.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.view.View;

import com.tordalor.loginmode.utils.FragmentUtils;

class FinishClickListener implements View.OnClickListener {
    final DeviceAddedFragment fragment;

    FinishClickListener(DeviceAddedFragment deviceAddedFragment) {
        fragment = deviceAddedFragment;
    }

    @Override
    public void onClick(View v) {
        // A click after the fragment is no longer alive is ignored.
        if (FragmentUtils.isFragmentAlive(fragment))
            fragment.getActivity().finish();
    }
}
