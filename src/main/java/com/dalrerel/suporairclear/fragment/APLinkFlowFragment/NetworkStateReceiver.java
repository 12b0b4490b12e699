package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NetworkStateReceiver
  extends BroadcastReceiver
{
  final NetworkPermissionFragment owner;
  
  NetworkStateReceiver(NetworkPermissionFragment paramNetworkPermissionFragment)
  {
    this.owner = paramNetworkPermissionFragment;
  }
  
  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    // A broadcast is dropped unless the owner is visible. Otherwise the change is handled
    // with the receiving context.
    if (this.owner.isVisible()) {
      this.owner.onNetworkChanged(paramContext);
    }
  }
}
