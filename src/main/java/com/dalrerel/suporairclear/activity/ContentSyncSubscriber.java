/*
 * Source of a Single of ExternUriBean. Each subscription starts one content sync of the
 * appliance-shop type, and the ContentSyncCallback it creates ends that subscription's emitter.
 */
package com.dalrerel.suporairclear.activity;

import com.dalrerel.suporairclear.config.DCPServiceUtils;
import com.dalrerel.suporairclear.model.ExternUriBean;

class ContentSyncSubscriber implements io.reactivex.SingleOnSubscribe<ExternUriBean> {

    private final FilterCheckActivity activity;

    ContentSyncSubscriber(FilterCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(io.reactivex.SingleEmitter<ExternUriBean> emitter) {
        DCPServiceUtils.syncContent(DCPServiceUtils.DCPServiceContentType.DCPServiceContentAPPLIANCESHOP,
                new ContentSyncCallback(this, emitter));
    }
}
