package com.dalrerel.suporairclear.activity;

import com.bradalin.cloudservice.AC;
import com.bradalin.service.ACObject;
import com.dalrerel.suporairclear.config.DCPServiceUtils;

import io.reactivex.b_2;
import io.reactivex.d_2;

class UserProfileSubscriber implements d_2 {

    private final MainActivity activity;

    UserProfileSubscriber(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2 emitter) {
        ACObject profile = new ACObject();
        // The profile sent carries only systemLanguage from DCPServiceUtils; the callback reports
        // the outcome to the emitter.
        profile.put("systemLanguage", DCPServiceUtils.getLanguage());
        AC.accountMgr().setUserProfile(profile, new UserProfileCallback(this, emitter));
    }
}
