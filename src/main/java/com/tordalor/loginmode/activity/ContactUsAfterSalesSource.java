/*
 * Starts the after-sales content request each time the RxJava Single is subscribed. It passes the
 * emitter to ContactUsAfterSalesCallback, which completes the Single with a body or an error.
 */
package com.tordalor.loginmode.activity;

import com.dalrerel.suporairclear.config.DCPServiceUtils;

class ContactUsAfterSalesSource implements io.reactivex.SingleOnSubscribe<String> {

    final ContactUsActivity activity;

    @Override
    public void subscribe(io.reactivex.SingleEmitter<String> emitter) {
        DCPServiceUtils.syncContent(DCPServiceUtils.DCPServiceContentType.DCPServiceContentAfterSales, new ContactUsAfterSalesCallback(this, emitter));
    }

    ContactUsAfterSalesSource(ContactUsActivity contactusactivity) {
        activity = contactusactivity;
    }
}
