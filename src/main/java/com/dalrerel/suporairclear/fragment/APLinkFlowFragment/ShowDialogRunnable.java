/*
 * Task that makes the guide fragment behind the given click listener move on to the network
 * permission step.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

class ShowDialogRunnable
  implements Runnable
{
  final WifiGuideClickListener owner;
  
  ShowDialogRunnable(WifiGuideClickListener owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void run()
  {
    this.owner.owner.showPermissionDialog();
  }
}
