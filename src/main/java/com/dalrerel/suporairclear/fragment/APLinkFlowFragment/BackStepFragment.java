/*
 * Error step of the access-point link flow. It swaps in the not-connected layout, reuses the
 * parent's view setup, then hides the title, shows the not-connected text and makes the action
 * button go back.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrerel.suporairclear.R;

public class BackStepFragment extends WifiConnectFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.ap_not_connected_layout, container, false);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The parent setup runs first, and the settings below then adjust its inherited views.
        super.onViewCreated(view, savedInstanceState);
        titleView.setVisibility(View.GONE);
        descView.setText(R.string.ap_not_connected_desc);
        dotsView.setLightDotsNumber(4);
        iconView.setImageLevel(15);
        actionButton.setOnClickListener(new BackClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the title is right again when the user comes back to this step.
        getActivity().setTitle(getString(R.string.error));
    }
}
