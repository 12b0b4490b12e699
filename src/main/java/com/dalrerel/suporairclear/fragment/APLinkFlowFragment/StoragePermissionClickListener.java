/*
 * Adds nothing of its own before forwarding the clicked view to PpermissionFragment.onViewClicked.
 * To change what a click on this view does, edit that switch rather than this class.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards the same way as PermissionTipClickListener. ButterKnife's debouncing base drops rapid
 * repeat clicks before doClick runs.
 */
class StoragePermissionClickListener
  extends DebouncingOnClickListener
{
  final PpermissionFragment_ViewBinding binding;
  final PpermissionFragment fragment;
  
  StoragePermissionClickListener(PpermissionFragment_ViewBinding binding, PpermissionFragment fragment)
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
