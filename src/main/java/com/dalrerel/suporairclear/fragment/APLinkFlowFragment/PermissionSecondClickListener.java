package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards the same way as PermissionFirstClickListener. ButterKnife's debouncing base drops rapid
 * repeat clicks before doClick runs.
 */
class PermissionSecondClickListener
  extends DebouncingOnClickListener
{
  final PpermissionFragment_ViewBinding binding;
  final PpermissionFragment fragment;
  
  PermissionSecondClickListener(PpermissionFragment_ViewBinding paramPpermissionFragment_ViewBinding, PpermissionFragment paramPpermissionFragment)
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
