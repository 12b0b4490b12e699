/*
 * Receives avatar upload progress and only writes each value to DebugLog, for example
 * "progress:0.5". Nothing on screen changes.
 */
package com.tordalor.loginmode.activity;

import com.bradalin.cloudservice.ProgressCallback;
import com.tordalor.loginmode.utils.DebugLog;

class UploadProgressCallback implements ProgressCallback {
  private final AvatarUploadObservable subscriber;

  UploadProgressCallback(AvatarUploadObservable subscriber) {
    this.subscriber = subscriber;
  }

  @Override
  public void progress(double progress) {
    DebugLog.logInfo("progress:" + progress);
  }
}
