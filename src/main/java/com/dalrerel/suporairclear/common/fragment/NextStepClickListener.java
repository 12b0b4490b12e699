/*
 * Turns the chosen model into shared ConstantCache values and a bundle for the host listener.
 */
package com.dalrerel.suporairclear.common.fragment;

import android.os.Bundle;
import android.view.View;

import com.dalrerel.suporairclear.config.ConstantCache;

class NextStepClickListener implements View.OnClickListener {

    final DeviceModelFragment fragment;

    NextStepClickListener(DeviceModelFragment devicemodelfragment) {
        this.fragment = devicemodelfragment;
    }

    public void onClick(View v) {

        // subDomainId must hold a decimal integer. If no row was chosen it is null, and
        // Integer.valueOf throws NumberFormatException.
        ConstantCache.subDomainId = Integer.valueOf(this.fragment.subDomainId);
        ConstantCache.subDomainName = this.fragment.subDomainName;
        Bundle args = new Bundle();
        // The bundle carries the id as a string and the model name under "name".
        args.putString("subDomainId", this.fragment.subDomainId);
        args.putString("name", this.fragment.modelName);
        this.fragment.listener.onCreateState(args);
    }
}
