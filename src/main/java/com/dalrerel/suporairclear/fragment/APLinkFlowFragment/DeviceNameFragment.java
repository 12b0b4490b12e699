/*
 * Lets the user name a newly added device and saves the name through AC.bindMgr().changeName. The
 * arguments supply the physical id shown as the title, the device id and the sub-domain id, which
 * picks the product name used as the input hint. The Next button and the keyboard Go action,
 * through EditorActionHandler, both call submitName. NameChangeCallback then moves the flow on to
 * DeviceAddedFragment. initViews runs inside onCreateView, so the views are bound before
 * onViewCreated touches nextButton.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bradalin.cloudservice.AC;
import com.tordalor.loginmode.view.DotsView;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.activity.APAddDeviceActivity;
import com.dalrerel.suporairclear.config.SubDominConfig;
import com.dalrerel.suporairclear.config.SubDominUtil;

public class DeviceNameFragment extends Fragment implements View.OnClickListener {
    private String physicalDeviceId;
    private EditText nameInput;
    private Button nextButton;
    private DotsView dotsView;
    private TextView titleView;
    /**
     * Boxed so it can stay null. Bundle.getLong returns 0 for a missing key, so null only means no
     * arguments were given.
     */
    private Long deviceId;
    /**
     * Same rule as deviceId: null only when there is no arguments bundle, which skips both the
     * hint choice and the name fallback.
     */
    private Long subDominId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.p12_layout, container, false);
        initViews(layout);
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getString(R.string.device_naming));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((APAddDeviceActivity) getActivity()).setNavBtn(0, 0);
        nextButton.setText(R.string.next);
    }

    private void initViews(View layout) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            physicalDeviceId = bundle.getString("PhysicalDeviceId");
            deviceId = bundle.getLong("deviceid");
            subDominId = bundle.getLong("subdomainid");
        }
        dotsView = (DotsView) layout.findViewById(R.id.dotsview);
        titleView = (TextView) layout.findViewById(R.id.title);
        nameInput = (EditText) layout.findViewById(R.id.name_input);
        nextButton = (Button) layout.findViewById(R.id.action_button);
        dotsView.setLightDotsNumber(6);
        // Shows the physical id. It is null when no arguments were given.
        titleView.setText(physicalDeviceId);
        nextButton.setOnClickListener(this);
        // Each known sub-domain id gets its own product name as hint, and any other id gets the
        // literal name. For example, an id matching TEFAL_XS shows TEFAL_XS_Product_name. With no
        // arguments, the layout's own hint is kept.
        if(subDominId!=null){
            // Compares with longValue() on both sides. Using == on two Long objects compares
            // references and can fail for equal values outside the small cached range.
            if(subDominId.longValue()==SubDominConfig.XL.mSubDominId.longValue()){
                nameInput.setHint(R.string.XL_Product_name);
            }else if(subDominId.longValue()==SubDominConfig.XS.mSubDominId.longValue()){
                nameInput.setHint(R.string.XS_Product_name);
            }else if(subDominId.longValue()==SubDominConfig.XL_US.mSubDominId.longValue()){
                nameInput.setHint(R.string.US_XL_Product_name);
            }else if(subDominId.longValue()==SubDominConfig.XS_US.mSubDominId.longValue()){
                nameInput.setHint(R.string.US_XS_Product_name);
            }else if(subDominId.longValue()==SubDominConfig.TEFAL_XL.mSubDominId.longValue()){
                nameInput.setHint(R.string.TEFAL_XL_Product_name);
            }else if(subDominId.longValue()==SubDominConfig.TEFAL_XS.mSubDominId.longValue()){
                nameInput.setHint(R.string.TEFAL_XS_Product_name);
            }else {
                nameInput.setHint("Intense Pure Air");
            }
        }

        // Lets the keyboard's Go action submit as well.
        nameInput.setOnEditorActionListener(new EditorActionHandler(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action_button)
            submitName();
    }

    /**
     * Package-private so EditorActionHandler can call it. Blank input falls back to the hint set
     * in initViews, so typing only spaces saves the product name shown as the hint.
     */
    final void submitName() {
        // Nothing is sent while the input view is not bound.
        if (nameInput != null && nameInput.getText()!=null) {
            String nickname = nameInput.getText().toString().trim();
            if (TextUtils.isEmpty(nickname)) {
                // Fall back to the hint, then to the product's default name
                nickname = nameInput.getHint().toString().trim();
                // Reached only when the hint is blank too. The same id-to-name choice as in
                // initViews is repeated, and with a null subDominId the nickname stays empty.
                if(TextUtils.isEmpty(nickname)){
                    if(subDominId!=null){
                        if(subDominId.longValue()==SubDominConfig.XL.mSubDominId.longValue()){
                            nickname = getString(R.string.XL_Product_name);
                        }else if(subDominId.longValue()==SubDominConfig.XS.mSubDominId.longValue()){
                            nickname = getString(R.string.XS_Product_name);
                        }else if(subDominId.longValue()==SubDominConfig.XL_US.mSubDominId.longValue()){
                            nickname = getString(R.string.US_XL_Product_name);
                        }else if(subDominId.longValue()==SubDominConfig.XS_US.mSubDominId.longValue()){
                            nickname = getString(R.string.US_XS_Product_name);
                        }else if(subDominId.longValue()==SubDominConfig.TEFAL_XL.mSubDominId.longValue()){
                            nickname = getString(R.string.TEFAL_XL_Product_name);
                        }else if(subDominId.longValue()==SubDominConfig.TEFAL_XS.mSubDominId.longValue()){
                            nickname = getString(R.string.TEFAL_XS_Product_name);
                        }else {
                            nickname = "Intense Pure Air";
                        }
                    }
                }
            }
            // SubDominUtil.findNameById turns the id into the name passed to changeName. The
            // callback moves to the next step whether the call succeeds or fails.
            AC.bindMgr().changeName(SubDominUtil.findNameById(subDominId), deviceId, nickname, new NameChangeCallback(this));

        }

    }
}
