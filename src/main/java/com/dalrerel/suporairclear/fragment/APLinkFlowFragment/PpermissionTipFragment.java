/*
 * Static tip screen about permissions: it inflates its layout, then shows the back button and the
 * tip title in the hosting APAddDeviceActivity.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dalrerel.suporairclear.activity.APAddDeviceActivity;
import com.dalrerel.suporairclear.R;

public class PpermissionTipFragment extends Fragment {
  public static String TAG = "PpermissionTipFragment";

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    return LayoutInflater.from(getActivity()).inflate(R.layout.ap_permission_tip_layout, container, false);
  }

  public void onViewCreated(View view, Bundle savedInstanceState) {
    ((APAddDeviceActivity)getActivity()).setNavBtn(R.drawable.ap_nav_back, 0);
    getActivity().setTitle(getString(R.string.ap_permission_tip_title));
  }
}
