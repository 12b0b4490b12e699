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
  
  PermissionSecondClickListener(PpermissionFragment_ViewBinding binding, PpermissionFragment fragment)
  {
    this.binding = binding;
    this.fragment = fragment;
  }
  
  @Override
  public void doClick(View view)
  {
    this.fragment.onViewClicked(view);
  }
}
