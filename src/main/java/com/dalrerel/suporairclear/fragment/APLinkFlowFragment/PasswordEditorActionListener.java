/*
 * Lets the keyboard's Go action submit the Wi-Fi password, as the action button does. Returning
 * true marks the action consumed; any other action returns false and gets default handling.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class PasswordEditorActionListener
  implements TextView.OnEditorActionListener
{
  final WifiPasswordFragment owner;
  
  PasswordEditorActionListener(WifiPasswordFragment owner)
  {
    this.owner = owner;
  }
  
  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
  {
    if (actionId == EditorInfo.IME_ACTION_GO)
    {
      this.owner.submitPassword();
      return true;
    }
    return false;
  }
}
