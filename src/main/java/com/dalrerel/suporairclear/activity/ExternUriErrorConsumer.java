package com.dalrerel.suporairclear.activity;

import com.dalrerel.suporairclear.R;
import com.tordalor.loginmode.utils.MessageUtils;

/**
 * Errors from the content stream close the loading dialog and show the toast of a page that could
 * not be loaded.
 */
class ExternUriErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {

    private final FilterCheckActivity activity;

    ExternUriErrorConsumer(FilterCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) {
        MessageUtils.showToast(activity, activity.getString(R.string.ifu_load_error));
        activity.dimissDialog();
    }
}
