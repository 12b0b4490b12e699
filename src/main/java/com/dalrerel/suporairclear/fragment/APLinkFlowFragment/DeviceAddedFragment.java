/*
 * Success step of the flow. It hides the progress dots and title, shows the added-device text, and
 * turns the action button into Finish, which closes the activity.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.os.Bundle;
import android.view.View;

import com.dalrerel.suporairclear.R;

public class DeviceAddedFragment extends WifiConnectFragment {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dotsView.setVisibility(View.GONE);
        iconView.setImageLevel(13);
        titleView.setVisibility(View.GONE);
        descView.setText(R.string.device_added_desc);
        actionButton.setText(R.string.finish);
        actionButton.setOnClickListener(new FinishClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so returning to this step restores its title.
        getActivity().setTitle(getString(R.string.congratulations));
    }
}
