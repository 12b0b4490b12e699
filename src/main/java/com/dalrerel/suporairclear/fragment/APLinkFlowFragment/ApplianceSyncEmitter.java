package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import com.bradalin.service.ACMsg;
import com.dalrerel.suporairclear.config.DCPServiceUtils;

/**
 * For each subscription, starts a cloud sync of appliance content and passes the emitter to a new
 * callback.
 */
class ApplianceSyncEmitter
  implements io.reactivex.m<ACMsg>
{
  final ApplianceFragment owner;
  
  ApplianceSyncEmitter(ApplianceFragment paramApplianceFragment)
  {
    this.owner = paramApplianceFragment;
  }
  
  @Override
  public void a(io.reactivex.l<ACMsg> paramEmitter)
  {
    DCPServiceUtils.syncContent(DCPServiceUtils.DCPServiceContentType.DCPServiceContentAppliances, new ApplianceSyncCallback(this, paramEmitter));
  }
}
