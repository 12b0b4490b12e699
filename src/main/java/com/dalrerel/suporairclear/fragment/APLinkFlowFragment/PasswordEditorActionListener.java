package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.view.KeyEvent;
import android.widget.TextView;

class PasswordEditorActionListener
  implements TextView.OnEditorActionListener
{
  final WifiPasswordFragment owner;
  
  PasswordEditorActionListener(WifiPasswordFragment paramWifiPasswordFragment)
  {
    this.owner = paramWifiPasswordFragment;
  }
  
  @Override
  public boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
  {
    // Only this action id submits and consumes the event. Any other id returns false so default
    // handling goes ahead.
    if (paramInt == 2)
    {
      this.owner.submitPassword();
      return true;
    }
    return false;
  }
}
