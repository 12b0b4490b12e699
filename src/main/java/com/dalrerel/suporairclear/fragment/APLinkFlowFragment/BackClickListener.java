/*
 * Click handler that passes a back press to the activity hosting a BackStepFragment.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.view.View;

import com.tordalor.loginmode.utils.FragmentUtils;

class BackClickListener implements View.OnClickListener {
    final BackStepFragment fragment;

    BackClickListener(BackStepFragment backStepFragment) {
        fragment = backStepFragment;
    }

    @Override
    public void onClick(View v) {
        // Acts only while FragmentUtils reports the fragment alive, so late clicks are ignored.
        if(FragmentUtils.isFragmentAlive(fragment))
            fragment.getActivity().onBackPressed();
    }
}
