/*
 * Receives the result of looking for a newly linked device on the Wi-Fi network, records its ids
 * in ConstantCache on success, and in either case posts LinkResultRunnable to SuccessFragment's
 * activity.
 */
package com.dalrerel.suporairclear.common.fragment;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACDeviceBind;
import com.bradalin.service.ACException;
import com.dalrerel.suporairclear.config.ConstantCache;
import com.dalrerel.suporairclear.config.SubDominUtil;

/**
 * The activator's answer: the device found on the Wi-Fi network, or none in time. It arrives on
 * the SDK's thread and is handed to the main thread.
 */
class DeviceLinkCallback extends PayloadCallback<ACDeviceBind> {
    final SuccessFragment fragment;

    DeviceLinkCallback(SuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(final ACDeviceBind bind) {
        // Written before the runnable is posted, so the main-thread code already sees the new ids
        // when it is told of success.
        ConstantCache.physicalDeviceId = bind.getPhysicalDeviceId();
        ConstantCache.subDomainName = SubDominUtil.findNameById(bind.getSubDomainId());
        fragment.getActivity().runOnUiThread(new LinkResultRunnable(fragment, true));
    }

    @Override
    public void error(ACException e) {
        fragment.getActivity().runOnUiThread(new LinkResultRunnable(fragment, false));
    }
}
