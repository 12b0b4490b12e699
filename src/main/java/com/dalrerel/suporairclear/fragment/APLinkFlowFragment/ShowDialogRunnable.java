package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

/**
 * Runs after the listener's delay and reaches the fragment through that listener.
 */
class ShowDialogRunnable
  implements Runnable
{
  final WifiGuideClickListener owner;
  
  ShowDialogRunnable(WifiGuideClickListener paramWifiGuideClickListener)
  {
    this.owner = paramWifiGuideClickListener;
  }
  
  @Override
  public void run()
  {
    this.owner.owner.showPermissionDialog();
  }
}
