/*
 * Opens the system Wi-Fi settings, then after a 500 ms delay moves the guide fragment on to the
 * network permission step.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.os.Handler;
import android.view.View;

class WifiGuideClickListener
  implements View.OnClickListener
{
  final WifiGuideFragment owner;
  
  WifiGuideClickListener(WifiGuideFragment owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void onClick(View view)
  {
    this.owner.openWifiSettings();
    new Handler().postDelayed(new ShowDialogRunnable(this), 500L);
  }
}
