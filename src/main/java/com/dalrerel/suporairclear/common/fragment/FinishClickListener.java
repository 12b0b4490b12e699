/*
 * Click handler that closes the activity hosting the success fragment and does nothing else.
 */
package com.dalrerel.suporairclear.common.fragment;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final SuccessFragment fragment;

    FinishClickListener(SuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.getActivity().finish();
    }
}
