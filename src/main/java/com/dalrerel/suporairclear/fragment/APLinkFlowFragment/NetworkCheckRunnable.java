/*
 * Task that moves the network permission step on according to Wi-Fi state. If Wi-Fi is connected
 * it goes to the connect step, otherwise to the back step, both under tag P8Fragment.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.content.Context;

import com.tordalor.loginmode.utils.FragmentUtils;
import com.dalrerel.suporairclear.R;

class NetworkCheckRunnable
  implements Runnable
{
  final Context context;
  final NetworkPermissionFragment owner;
  
  NetworkCheckRunnable(NetworkPermissionFragment owner, Context context)
  {
    this.owner = owner;
    this.context = context;
  }
  
  @Override
  public void run()
  {
    // If the fragment is no longer alive when the task runs, nothing happens.
    if (FragmentUtils.isFragmentAlive(this.owner))
    {
      if (this.owner.isWifiConnected(this.context))
      {
        FragmentUtils.replaceFragment(this.owner.getActivity(), R.id.p_content, new ConnectStepFragment(), this.owner, "P8Fragment", true, false);
        return;
      }
      FragmentUtils.replaceFragment(this.owner.getActivity(), R.id.p_content, new BackStepFragment(), this.owner, "P8Fragment", true, false);
    }
  }
}
