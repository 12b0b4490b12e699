/*
 * Bridges a payload callback onto an RxJava emitter: a successful payload is cast to ACMsg and
 * sent as the next item, and an error ends the stream with that exception.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMsg;

import io.reactivex.ObservableEmitter;

class ApplianceSyncCallback
  extends PayloadCallback
{
  final ObservableEmitter<ACMsg> emitter;
  final ApplianceSyncEmitter parent;
  
  ApplianceSyncCallback(ApplianceSyncEmitter parent, ObservableEmitter<ACMsg> emitter)
  {
    this.parent = parent;
    this.emitter = emitter;
  }
  
  public void deliverMessage(ACMsg message)
  {
    this.emitter.onNext(message);
  }
  
  @Override
  public void error(ACException exception)
  {
    this.emitter.onError(exception);
  }
  
  @Override
  public void success(Object payload)
  {
    // The cast throws ClassCastException if the payload is not an ACMsg.
    deliverMessage((ACMsg)payload);
  }
}
