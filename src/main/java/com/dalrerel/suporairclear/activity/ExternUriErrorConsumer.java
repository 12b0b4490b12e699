package com.dalrerel.suporairclear.activity;

/**
 * Errors from the content stream are ignored here, with no logging and no user feedback.
 */
class ExternUriErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {

    private final FilterCheckActivity activity;

    ExternUriErrorConsumer(FilterCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) {
    }
}
