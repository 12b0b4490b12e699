package com.tordalor.loginmode.activity;

import com.bradalin.cloudservice.VoidCallback;
import com.bradalin.service.ACException;

import io.reactivex.CompletableEmitter;

class UploadCallback extends VoidCallback {
  private final AvatarUploadObservable uploadSubscriber;
  private final CompletableEmitter emitter;

  UploadCallback(AvatarUploadObservable uploadSubscriber, CompletableEmitter emitter) {
    this.uploadSubscriber = uploadSubscriber;
    this.emitter = emitter;
  }

  @Override
  public void success() {
    // Success calls onComplete and failure passes the exception to onError, each only while isDisposed() is false.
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
