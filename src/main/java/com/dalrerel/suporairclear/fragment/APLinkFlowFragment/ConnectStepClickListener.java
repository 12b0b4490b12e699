/*
 * Click handler for the connect step's action button. It replaces the owner fragment in the
 * p_content container with the Wi-Fi password step, tagged P9Fragment.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.view.View;

import com.tordalor.loginmode.utils.FragmentUtils;
import com.dalrerel.suporairclear.R;

class ConnectStepClickListener
  implements View.OnClickListener
{
  final ConnectStepFragment owner;
  
  ConnectStepClickListener(ConnectStepFragment owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void onClick(View view)
  {
    FragmentUtils.replaceFragment(this.owner.getActivity(), R.id.p_content, new WifiPasswordFragment(), this.owner, "P9Fragment", true, false);
  }
}
