/*
 * Views are bound in onCreateView and released in onDestroyView, and every bound click lands in
 * onViewClicked. The two permission buttons start runtime requests whose outcome goes to a
 * PermissionResultConsumer. onPermissionResult rereads the granted state and redraws the screen;
 * it also runs once when the view is created, so a return to this step shows the current grants.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.tordalor.loginmode.utils.ErrorRedirectUtil;
import com.tordalor.loginmode.utils.FragmentUtils;
import com.dalrerel.suporairclear.R;
import com.velrario.PermissionRequester;

import butterknife.Unbinder;

/**
 * Asks for the storage and location permissions the AP flow needs, one button each; the next
 * button opens once both are granted.
 */
public class PpermissionFragment extends Fragment {
    public static String TAG = "PpermissionFragment";

    TextView tvTip;
    AppCompatImageView ivTip;
    AppCompatImageView ivWifi;
    AppCompatImageView ivLocation;
    TextView tvWifiDesc;
    TextView tvLocationDesc;
    Button btnWifi;
    Button btnLocation;
    Button btnNext;
    TextView tvCanNext;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.ap_permission_layout, container, false);
        // The binding must be in place before onViewCreated, because onPermissionResult writes to
        // the view fields it fills in.
        unbinder = new PpermissionFragment_ViewBinding(this, layout);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        getActivity().setTitle(getString(R.string.ap_permission_title));
        onPermissionResult();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound view references once the view is gone, since the fragment may outlive
        // its view while it sits on the back stack.
        unbinder.unbind();
    }

    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ap_permission_tip:
                FragmentUtils.replaceFragment(getActivity(), R.id.p_content, new PpermissionTipFragment(), this, PpermissionTipFragment.TAG, true, false);
                break;
            case R.id.ap_permission_storage_button:
                // Each tap makes a fresh requester, and the consumer gets this fragment so the
                // outcome can reach it.
                new PermissionRequester(getActivity()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new PermissionResultConsumer(this));
                break;
            case R.id.ap_permission_location_button:
                new PermissionRequester(getActivity()).request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new PermissionResultConsumer(this));
                break;
            case R.id.ap_permission_next:
                DeviceConfigFragment deviceConfigFragment = new DeviceConfigFragment();
                // The arguments this step received are passed on unchanged, so whatever the
                // previous step put in them reaches DeviceConfigFragment.
                deviceConfigFragment.setArguments(getArguments());
                FragmentUtils.replaceFragment(getActivity(), R.id.p_content, deviceConfigFragment, this, DeviceConfigFragment.TAG, true, false);
                break;
        }
    }

    /**
     * Shows what is granted now: a granted permission's button goes, and next opens when both are.
     */
    void onPermissionResult() {
        // Nothing is cached in fields; each call reads both grants again. Example: storage granted
        // and location not gives an activated Wi-Fi icon, a hidden storage button, a visible
        // location button, a disabled next button and visible tvCanNext text.
        boolean storage = ErrorRedirectUtil.hasStorageAccess(getContext());
        boolean location = ErrorRedirectUtil.hasLocationAccess(getContext());
        ivWifi.setActivated(storage);
        ivLocation.setActivated(location);
        btnWifi.setVisibility(storage ? View.GONE : View.VISIBLE);
        btnLocation.setVisibility(location ? View.GONE : View.VISIBLE);
        btnNext.setEnabled(storage && location);
        tvCanNext.setVisibility(storage && location ? View.GONE : View.VISIBLE);
    }
}
