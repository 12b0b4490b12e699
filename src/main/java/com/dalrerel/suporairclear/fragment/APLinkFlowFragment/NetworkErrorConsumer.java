package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import com.tordalor.loginmode.utils.DebugLog;
import com.tordalor.loginmode.utils.FragmentUtils;
import com.dalrerel.suporairclear.R;

import io.reactivex.functions.Consumer;

class NetworkErrorConsumer implements Consumer<Throwable> {
  final APLinkFlowFragment fragment;

  NetworkErrorConsumer(APLinkFlowFragment fragment) {
    this.fragment = fragment;
  }

  public void accept(Throwable throwable) {
    // Loading is dismissed even if the fragment is gone; only the move to LinkFailedFragment
    // requires it to be alive.
    this.fragment.dismissLoading();
    DebugLog.logInfo("networkConnected:fail");
    if (FragmentUtils.isFragmentAlive(this.fragment)) {
      FragmentUtils.replaceFragment(this.fragment.getActivity(), R.id.p_content, new LinkFailedFragment(), this.fragment, "P14Fragment", true, false);
    }
  }
}
