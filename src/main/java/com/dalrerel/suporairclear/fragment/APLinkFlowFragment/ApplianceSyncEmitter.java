/*
 * Source for an Observable of ACMsg. Each subscription starts a new appliance content sync through
 * DCPServiceUtils, and the sync's callback feeds that subscriber's emitter with the result or the
 * error.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import com.bradalin.service.ACMsg;
import com.dalrerel.suporairclear.config.DCPServiceUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ApplianceSyncEmitter
  implements ObservableOnSubscribe<ACMsg>
{
  final ApplianceFragment owner;
  
  ApplianceSyncEmitter(ApplianceFragment owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void subscribe(ObservableEmitter<ACMsg> emitter)
  {
    DCPServiceUtils.syncContent(DCPServiceUtils.DCPServiceContentType.DCPServiceContentAppliances, new ApplianceSyncCallback(this, emitter));
  }
}
