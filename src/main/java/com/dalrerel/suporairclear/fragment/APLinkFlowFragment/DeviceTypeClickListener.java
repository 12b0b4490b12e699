/*
 * Handles a tap on the device type list. It puts the tapped type's sub-domain id in a bundle under
 * deviceType and moves the flow to either the permission step or device configuration inside
 * p_content.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tordalor.loginmode.utils.ErrorRedirectUtil;
import com.tordalor.loginmode.utils.FragmentUtils;
import com.dalrerel.suporairclear.R;

class DeviceTypeClickListener implements AdapterView.OnItemClickListener {
    final ApplianceFragment fragment;

    DeviceTypeClickListener(ApplianceFragment applianceFragment) {
        fragment = applianceFragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle;
        // Runtime permissions exist from API 23. There, missing storage or location access sends
        // the user to the permission step first. Older versions go straight to configuration.
        if (Build.VERSION.SDK_INT >= 23&&(!ErrorRedirectUtil.hasStorageAccess(fragment.getContext())||!ErrorRedirectUtil.hasLocationAccess(fragment.getContext()))  ) {
             PpermissionFragment ppermissionFragment = new PpermissionFragment();
             bundle = new Bundle();
             // position indexes deviceTypes directly, so the list shown must keep that list's
             // order.
             bundle.putString("deviceType", fragment.deviceTypes.get(position).getSubDominId());
             ppermissionFragment.setArguments(bundle);
             // Both branches replace the ApplianceFragment with the same flags. Only the target
             // fragment and its tag differ.
             FragmentUtils.replaceFragment(fragment.getActivity(), R.id.p_content, ppermissionFragment, fragment, PpermissionFragment.TAG, true, false);
         } else {
             DeviceConfigFragment deviceConfigFragment = new DeviceConfigFragment();
             bundle = new Bundle();
             bundle.putString("deviceType", fragment.deviceTypes.get(position).getSubDominId());
             deviceConfigFragment.setArguments(bundle);
             FragmentUtils.replaceFragment(fragment.getActivity(), R.id.p_content, deviceConfigFragment, fragment, DeviceConfigFragment.TAG, true, false);
         }
    }
}
