package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dalrerel.suporairclear.activity.APAddDeviceActivity;

public class PpermissionTipFragment extends Fragment {
  public static String TAG = "PpermissionTipFragment";

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated without attaching; the container only supplies layout parameters.
    return LayoutInflater.from(getActivity()).inflate(2131296341, container, false);
  }

  /**
   * Assumes the host is an APAddDeviceActivity; any other host makes the cast throw.
   */
  public void onViewCreated(View view, Bundle savedInstanceState) {
    ((APAddDeviceActivity)getActivity()).setNavBtn(2131099812, 0);
    getActivity().setTitle(getString(2131362319));
  }
}
