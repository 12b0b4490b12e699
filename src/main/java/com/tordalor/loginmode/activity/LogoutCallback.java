package com.tordalor.loginmode.activity;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMsg;

import io.reactivex.CompletableEmitter;

class LogoutCallback extends PayloadCallback {
  private final LogoutObservable logoutObservable;
  private final CompletableEmitter emitter;

  LogoutCallback(LogoutObservable logoutObservable, CompletableEmitter emitter) {
    this.logoutObservable = logoutObservable;
    this.emitter = emitter;
  }

  @Override
  public void success(Object object) {
    onLogoutResult((ACMsg) object);
  }

  /**
   * The reply message is never read; any success leads to onComplete.
   */
  public void onLogoutResult(ACMsg result) {
    // Both paths reach the emitter only while isDisposed() returns false.
    if (!emitter.isDisposed()) {
      emitter.onComplete();
    }
  }

  @Override
  public void error(ACException exception) {
    if (!emitter.isDisposed()) {
      emitter.onError(exception);
    }
  }
}
