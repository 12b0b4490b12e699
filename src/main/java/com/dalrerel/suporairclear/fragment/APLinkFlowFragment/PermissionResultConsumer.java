/*
 * RxJava consumer that tells the fragment a permission result has arrived; the same call is made
 * whether granted is true or false.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import io.reactivex.functions.Consumer;

class PermissionResultConsumer
  implements Consumer<Boolean>
{
  final PpermissionFragment fragment;
  
  PermissionResultConsumer(PpermissionFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void accept(Boolean granted)
  {
    this.fragment.onPermissionResult();
  }
}
