package com.tordalor.loginmode.activity;

/**
 * Ignores the incoming string and maps it to a new request for the hotline content.
 */
class ContactUsHotlineFetcher implements io.reactivex.b.e<String, io.reactivex.z<String>> {

    final ContactUsActivity activity;

    @Override
    public io.reactivex.z<String> a(String s) {
        return io.reactivex.v.a(new ContactUsHotlineSubscriber(this));
    }

    ContactUsHotlineFetcher(ContactUsActivity contactusactivity) {
        activity = contactusactivity;
    }
}
