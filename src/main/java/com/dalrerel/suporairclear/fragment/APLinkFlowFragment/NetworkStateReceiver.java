package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NetworkStateReceiver
  extends BroadcastReceiver
{
  final NetworkPermissionFragment owner;
  
  NetworkStateReceiver(NetworkPermissionFragment owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void onReceive(Context context, Intent intent)
  {
    // A broadcast is dropped unless the owner is visible. Otherwise the change is handled
    // with the receiving context.
    if (this.owner.isVisible()) {
      this.owner.onNetworkChanged(context);
    }
  }
}
