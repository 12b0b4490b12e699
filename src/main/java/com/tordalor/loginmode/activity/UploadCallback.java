package com.tordalor.loginmode.activity;

import com.bradalin.cloudservice.VoidCallback;
import com.bradalin.service.ACException;

import io.reactivex.b_2;

class UploadCallback extends VoidCallback {
  private final AvatarUploadObservable uploadSubscriber;
  private final b_2 emitter;

  UploadCallback(AvatarUploadObservable uploadSubscriber, b_2 emitter) {
    this.uploadSubscriber = uploadSubscriber;
    this.emitter = emitter;
  }

  @Override
  public void success() {
    // Success calls f_ and failure passes the exception to a, each only while b() is false.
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
