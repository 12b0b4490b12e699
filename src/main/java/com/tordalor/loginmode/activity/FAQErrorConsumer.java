package com.tordalor.loginmode.activity;

import com.tordalor.loginmode.utils.MessageUtils;

class FAQErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final FAQActivity activity;

    @Override
    public void accept(Throwable throwable) {
        // Every failure shows the same message, whatever the cause.
        MessageUtils.showToast(activity, activity.getString(0x7f0a0059));
    }

    FAQErrorConsumer(FAQActivity faqactivity) {
        activity = faqactivity;
    }
}
