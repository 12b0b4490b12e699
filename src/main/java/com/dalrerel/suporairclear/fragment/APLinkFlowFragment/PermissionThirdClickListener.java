package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The third identical forwarder. Since each one passes the raw view, onViewClicked alone decides
 * what a click on this view does.
 */
class PermissionThirdClickListener
  extends DebouncingOnClickListener
{
  final PpermissionFragment_ViewBinding binding;
  final PpermissionFragment fragment;
  
  PermissionThirdClickListener(PpermissionFragment_ViewBinding paramPpermissionFragment_ViewBinding, PpermissionFragment paramPpermissionFragment)
  {
    this.binding = paramPpermissionFragment_ViewBinding;
    this.fragment = paramPpermissionFragment;
  }
  
  @Override
  public void doClick(View paramView)
  {
    this.fragment.onViewClicked(paramView);
  }
}
