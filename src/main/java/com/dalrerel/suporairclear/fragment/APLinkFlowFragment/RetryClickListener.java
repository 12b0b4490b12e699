/*
 * Retry button handler that asks the ApplianceFragment to reload through its refresh method.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final ApplianceFragment fragment;

    RetryClickListener(ApplianceFragment applianceFragment) {
        fragment = applianceFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refresh();
    }
}
