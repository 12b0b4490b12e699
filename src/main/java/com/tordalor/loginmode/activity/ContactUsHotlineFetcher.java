/*
 * Maps any input string, which it ignores, to a new Single that fetches the hotline content when
 * it is subscribed.
 */
package com.tordalor.loginmode.activity;

class ContactUsHotlineFetcher implements io.reactivex.functions.Function<String, io.reactivex.SingleSource<String>> {

    final ContactUsActivity activity;

    @Override
    public io.reactivex.SingleSource<String> apply(String s) {
        return io.reactivex.Single.create(new ContactUsHotlineSubscriber(this));
    }

    ContactUsHotlineFetcher(ContactUsActivity contactusactivity) {
        activity = contactusactivity;
    }
}
