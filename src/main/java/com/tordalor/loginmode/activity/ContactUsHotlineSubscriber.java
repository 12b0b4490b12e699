/*
 * Each subscription sends its own hotline request through DCPServiceUtils.syncContent, with a new
 * ContactUsHotlineCallback bound to that subscription's emitter. Subscribing twice sends two
 * requests.
 */
package com.tordalor.loginmode.activity;

import com.dalrerel.suporairclear.config.DCPServiceUtils;

class ContactUsHotlineSubscriber implements io.reactivex.SingleOnSubscribe<String> {
    final ContactUsHotlineFetcher fetcher;

    @Override
    public void subscribe(io.reactivex.SingleEmitter<String> emitter) {
        DCPServiceUtils.syncContent(DCPServiceUtils.DCPServiceContentType.DCPServiceContentHOTLINE, new ContactUsHotlineCallback(this, emitter));
    }

    ContactUsHotlineSubscriber(ContactUsHotlineFetcher contactushotlinefetcher) {
        fetcher = contactushotlinefetcher;
    }
}
