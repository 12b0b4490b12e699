package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

/**
 * The Boolean value is ignored. Granted or not, the fragment is notified the same way.
 */
class PermissionResultConsumer
  implements io.reactivex.b.d<Boolean>
{
  final PpermissionFragment fragment;
  
  PermissionResultConsumer(PpermissionFragment paramPpermissionFragment)
  {
    this.fragment = paramPpermissionFragment;
  }
  
  @Override
  public void a(Boolean paramBoolean)
  {
    this.fragment.onPermissionResult();
  }
}
