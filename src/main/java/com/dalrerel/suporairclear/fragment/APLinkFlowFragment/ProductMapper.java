/*
 * Maps each ACMsg to a lazy Observable of device type lists. It wraps a new ProductObservable that
 * carries this mapper and the message, so no fetch happens until something subscribes.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import com.bradalin.service.ACMsg;
import com.dalrerel.suporairclear.config.DeviceTypebean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

class ProductMapper implements Function<ACMsg, ObservableSource<List<DeviceTypebean>>> {
    /**
     * Kept for code that reaches the fragment through the mapper; apply itself does not use it.
     */
    final ApplianceFragment fragment;

    ProductMapper(ApplianceFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public ObservableSource<List<DeviceTypebean>> apply(ACMsg acMsg) {
        // Observable.create does no work here; each subscription runs ProductObservable.subscribe
        // again.
        return Observable.create(new ProductObservable(this,acMsg));
    }
}
