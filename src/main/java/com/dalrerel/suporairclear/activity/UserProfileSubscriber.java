/*
 * Source of a Completable that writes the app's system language to the user profile. Each
 * subscription builds a profile holding systemLanguage from DCPServiceUtils.getLanguage() and
 * sends it with AC.accountMgr().setUserProfile. The UserProfileCallback passed along ends the
 * emitter.
 */
package com.dalrerel.suporairclear.activity;

import com.bradalin.cloudservice.AC;
import com.bradalin.service.ACObject;
import com.dalrerel.suporairclear.config.DCPServiceUtils;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

class UserProfileSubscriber implements CompletableOnSubscribe {

    private final MainActivity activity;

    UserProfileSubscriber(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        ACObject profile = new ACObject();
        profile.put("systemLanguage", DCPServiceUtils.getLanguage());
        AC.accountMgr().setUserProfile(profile, new UserProfileCallback(this, emitter));
    }
}
