/*
 * Passes each debounced click through unchanged to PpermissionFragment.onViewClicked. That
 * method's switch on the view id picks the action, so this listener needs no knowledge of which
 * button it serves.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click that forwards every view click to the fragment's onViewClicked; the binding
 * reference is only held.
 */
class PermissionNextClickListener extends DebouncingOnClickListener {
  final PpermissionFragment_ViewBinding binding;

  final PpermissionFragment fragment;

  PermissionNextClickListener(PpermissionFragment_ViewBinding binding, PpermissionFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  public void doClick(View view) {
    this.fragment.onViewClicked(view);
  }
}
