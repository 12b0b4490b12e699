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
    // A broadcast is dropped unless the owner's m() check passes. Otherwise the change is handled
    // with the receiving context.
    if (this.owner.m()) {
      NetworkPermissionFragment.onNetworkChanged(this.owner, paramContext);
    }
  }
}
