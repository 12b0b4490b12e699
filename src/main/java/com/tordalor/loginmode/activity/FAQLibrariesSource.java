/*
 * Starts a libraries content request on each subscription of the FAQ Single. FAQLibrariesCallback
 * receives this source and the emitter, and it reaches the activity through this source to store
 * the result.
 */
package com.tordalor.loginmode.activity;

import com.bradalin.service.ACObject;
import com.dalrerel.suporairclear.config.DCPServiceUtils;

import java.util.ArrayList;

class FAQLibrariesSource implements io.reactivex.SingleOnSubscribe<ArrayList<ACObject>> {
    final FAQActivity activity;

    @Override
    public void subscribe(io.reactivex.SingleEmitter<ArrayList<ACObject>> emitter) {
        DCPServiceUtils.syncContent(DCPServiceUtils.DCPServiceContentType.DCPServiceContentLibraries, new FAQLibrariesCallback(this, emitter));
    }

    FAQLibrariesSource(FAQActivity faqactivity) {
        activity = faqactivity;
    }
}
