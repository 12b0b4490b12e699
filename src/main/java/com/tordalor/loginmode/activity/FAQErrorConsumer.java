/*
 * Reports a failed FAQ library load with a toast of the faq_load_error string. The throwable's
 * details are not shown.
 */
package com.tordalor.loginmode.activity;

import com.tordalor.loginmode.utils.MessageUtils;
import com.dalrerel.suporairclear.R;

class FAQErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final FAQActivity activity;

    @Override
    public void accept(Throwable throwable) {
        MessageUtils.showToast(activity, activity.getString(R.string.faq_load_error));
    }

    FAQErrorConsumer(FAQActivity faqactivity) {
        activity = faqactivity;
    }
}
