package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMsg;

import io.reactivex.ObservableEmitter;

/**
 * Passes the sync result on to the emitter: a success payload goes as an ACMsg, and a failure
 * passes the ACException itself.
 */
class ApplianceSyncCallback
  extends PayloadCallback
{
  final ObservableEmitter<ACMsg> emitter;
  final ApplianceSyncEmitter parent;
  
  ApplianceSyncCallback(ApplianceSyncEmitter paramApplianceSyncEmitter, ObservableEmitter<ACMsg> paramEmitter)
  {
    this.parent = paramApplianceSyncEmitter;
    this.emitter = paramEmitter;
  }
  
  public void deliverMessage(ACMsg paramACMsg)
  {
    this.emitter.onNext(paramACMsg);
  }
  
  @Override
  public void error(ACException paramACException)
  {
    this.emitter.onError(paramACException);
  }
  
  @Override
  public void success(Object paramObject)
  {
    // A payload that is not an ACMsg throws ClassCastException here.
    deliverMessage((ACMsg)paramObject);
  }
}
