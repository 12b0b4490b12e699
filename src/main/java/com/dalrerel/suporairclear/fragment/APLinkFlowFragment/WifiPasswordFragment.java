/*
 * Password step of the AP link flow. The user enters the password for the Wi-Fi network whose SSID
 * the host activity holds, and can toggle whether it shows. Submitting by the action button or by
 * the keyboard's Go action stores the text in the activity's password field. It then replaces this
 * fragment with APLinkFlowFragment under tag P10Fragment. Views are bound once in onCreateView,
 * and onResume refreshes the shown SSID and the activity title.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tordalor.loginmode.utils.FragmentUtils;
import com.tordalor.loginmode.view.DotsView;
import com.dalrerel.suporairclear.activity.APAddDeviceActivity;
import com.dalrerel.suporairclear.R;

public class WifiPasswordFragment
  extends Fragment
  implements View.OnClickListener
{
  private DotsView dotsView;
  private Button nextButton;
  private EditText passwordInput;
  private TextView titleView;
  private ImageView visibilityToggle;
  private TextView warningView;
  
  private void bindViews(View layout)
  {
    this.dotsView = ((DotsView)layout.findViewById(R.id.dotsview));
    this.titleView = ((TextView)layout.findViewById(R.id.title));
    this.passwordInput = ((EditText)layout.findViewById(R.id.password_input));
    this.nextButton = ((Button)layout.findViewById(R.id.action_button));
    this.visibilityToggle = ((ImageView)layout.findViewById(R.id.password_toggle));
    this.warningView = ((TextView)layout.findViewById(R.id.password_warning));
    this.dotsView.setLightDotsNumber(5);
    this.nextButton.setOnClickListener(this);
    this.visibilityToggle.setOnClickListener(this);
    this.nextButton.setText(R.string.ap_connect);
    // The warning shows only on API level 23 and above.
    if (Build.VERSION.SDK_INT > 22) {
      this.warningView.setVisibility(View.VISIBLE);
    } else {
      this.warningView.setVisibility(View.GONE);
    }
    this.passwordInput.setOnEditorActionListener(new PasswordEditorActionListener(this));
  }
  
  private void togglePasswordVisibility()
  {
    // The activated state is flipped first, so its new value picks the mode: activated shows the
    // text plain, and not activated masks it.
    this.visibilityToggle.setActivated(!this.visibilityToggle.isActivated());
    TransformationMethod method;
    if (this.visibilityToggle.isActivated()) {
      method = HideReturnsTransformationMethod.getInstance();
    } else {
      method = PasswordTransformationMethod.getInstance();
    }
    this.passwordInput.setTransformationMethod(method);
    // keep the cursor at the end of the password
    Editable text = this.passwordInput.getText();
    Selection.setSelection(text, text.length());
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // The layout is inflated against the container but not attached, since onCreateView must
    // return an unattached root for the fragment manager to add.
    View layout = LayoutInflater.from(getActivity()).inflate(R.layout.ap_wifi_password_layout, container, false);
    bindViews(layout);
    ((APAddDeviceActivity)getActivity()).setNavBtn(0, 0);
    return layout;
  }
  
  @Override
  public void onClick(View view)
  {
    // A click from any other view falls to default and does nothing.
    switch (view.getId())
    {
    default: 
      return;
    case R.id.password_toggle: 
      togglePasswordVisibility();
      return;
    case R.id.action_button: 
      // This takes the same path as the keyboard's Go action.
      submitPassword();
    }
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    String ssid = ((APAddDeviceActivity)getActivity()).ssid;
    // An empty or null SSID shows the ap_no_ssid text instead.
    this.titleView.setText(TextUtils.isEmpty(ssid) ? getString(R.string.ap_no_ssid) : ssid);
    getActivity().setTitle(getString(R.string.ap_wifi_password_title));
  }
  
  final void submitPassword()
  {
    // Nothing happens if the input is not bound yet or the fragment is no longer alive, so a late
    // Go action cannot navigate.
    if ((this.passwordInput != null) && (FragmentUtils.isFragmentAlive(this)))
    {
      // Stored as typed, outer spaces included, as a Wi-Fi password may have them. An empty one is
      // still stored and the flow goes on.
      String password = this.passwordInput.getText().toString();
      ((APAddDeviceActivity)getActivity()).password = password;
      FragmentUtils.replaceFragment(getActivity(), R.id.p_content, new APLinkFlowFragment(), this, "P10Fragment", true, false);
    }
  }
}
