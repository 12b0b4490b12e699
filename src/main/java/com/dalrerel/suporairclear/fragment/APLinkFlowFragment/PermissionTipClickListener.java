/*
 * Holds the fragment it reports to and forwards every click that passes the debounce. A view whose
 * id matches none of onViewClicked's cases is forwarded too, and then nothing happens.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A debounced click for one bound view. All three permission listeners call the same onViewClicked
 * and pass the clicked view along.
 */
class PermissionTipClickListener
  extends DebouncingOnClickListener
{
  final PpermissionFragment_ViewBinding binding;
  final PpermissionFragment fragment;
  
  PermissionTipClickListener(PpermissionFragment_ViewBinding binding, PpermissionFragment fragment)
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
