/*
 * Built with a view binding and the fragment it reports to, it runs doClick only after the
 * debouncing base lets a click through, and then hands the view to
 * PpermissionFragment.onViewClicked unchanged.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The third identical forwarder. Since each one passes the raw view, onViewClicked alone decides
 * what a click on this view does.
 */
class LocationPermissionClickListener
  extends DebouncingOnClickListener
{
  final PpermissionFragment_ViewBinding binding;
  final PpermissionFragment fragment;
  
  LocationPermissionClickListener(PpermissionFragment_ViewBinding binding, PpermissionFragment fragment)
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
