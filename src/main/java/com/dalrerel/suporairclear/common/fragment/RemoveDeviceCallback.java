/*
 * Handles the answer to unbinding: on success it unwatches the device's push table, if a push
 * manager is set, and asks MainActivity to reload; on error it shows a short toast.
 */
package com.dalrerel.suporairclear.common.fragment;

import android.widget.Toast;

import com.bradalin.cloudservice.VoidCallback;
import com.bradalin.service.ACException;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.activity.MainActivity;

/**
 * The device unbound: its pushes are no longer watched and home loads its list again.
 */
class RemoveDeviceCallback extends VoidCallback {
    final HomeFragment fragment;

    RemoveDeviceCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success() {
        // The null check skips the unwatch when no push manager was set; the unwatch's own result
        // goes to EmptyVoidCallback.
        if (this.fragment.pushManager != null) {
            this.fragment.pushManager.unwatch(HomeFragment.pushTable(this.fragment.deviceId), new EmptyVoidCallback(this.fragment));
        }
        // The check is false when the fragment is detached, which leaves the activity null, or
        // when another activity hosts it, so no reload happens then.
        if (this.fragment.getActivity() instanceof MainActivity) {
            ((MainActivity) this.fragment.getActivity()).reload();
        }
    }

    @Override
    public void error(ACException exception) {
        // A detached fragment has no context for a toast, so the error is then dropped without a
        // message.
        if (this.fragment.getActivity() != null) {
            Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.set_failure_contact_us), Toast.LENGTH_SHORT).show();
        }
    }
}
