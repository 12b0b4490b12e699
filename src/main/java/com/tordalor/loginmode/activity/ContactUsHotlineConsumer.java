/*
 * The last step of ContactUsActivity's chain, run on the main thread. onContactClick later reads
 * this text back as the number to dial.
 */
package com.tordalor.loginmode.activity;

/**
 * Shows the hotline, which the call button then dials.
 */
class ContactUsHotlineConsumer implements io.reactivex.functions.Consumer<String> {
    final ContactUsActivity activity;

    ContactUsHotlineConsumer(ContactUsActivity contactusactivity) {
        activity = contactusactivity;
    }

    @Override
    public void accept(String hotline) {
        activity.hotlineText.setText(hotline);
    }
}
