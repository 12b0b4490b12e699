/*
 * Starts an avatar file upload through ACFileMgr each time the Completable is subscribed. Progress
 * goes to UploadProgressCallback, which only logs it. The outcome goes to UploadCallback, which
 * ends the emitter with onComplete or onError.
 */
package com.tordalor.loginmode.activity;

import com.bradalin.service.ACFileInfo;
import com.bradalin.service.ACFileMgr;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

class AvatarUploadObservable implements CompletableOnSubscribe {
  private final  PersonalInfoActivity activity;
  private final ACFileMgr fileMgr;
  private final ACFileInfo fileInfo;

  AvatarUploadObservable(PersonalInfoActivity activity, ACFileMgr fileMgr, ACFileInfo fileInfo) {
    this.activity = activity;
    this.fileMgr = fileMgr;
    this.fileInfo = fileInfo;
  }

  @Override
  public void subscribe(CompletableEmitter emitter) {
    fileMgr.uploadFile(fileInfo, new UploadProgressCallback(this),
        new UploadCallback(this, emitter));
  }
}
