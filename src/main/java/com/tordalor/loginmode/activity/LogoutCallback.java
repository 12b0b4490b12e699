package com.tordalor.loginmode.activity;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMsg;

import io.reactivex.b_2;

class LogoutCallback extends PayloadCallback {
  private final LogoutObservable logoutObservable;
  private final b_2 emitter;

  LogoutCallback(LogoutObservable logoutObservable, b_2 emitter) {
    this.logoutObservable = logoutObservable;
    this.emitter = emitter;
  }

  @Override
  public void success(Object object) {
    onLogoutResult((ACMsg) object);
  }

  /**
   * The reply message is never read; any success leads to f_.
   */
  public void onLogoutResult(ACMsg result) {
    // Both paths reach the emitter only while b() returns false.
    if (!emitter.b()) {
      emitter.f_();
    }
  }

  @Override
  public void error(ACException exception) {
    if (!emitter.b()) {
      emitter.a(exception);
    }
  }
}
