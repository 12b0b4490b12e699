package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import com.bradalin.service.ACMsg;
import com.dalrerel.suporairclear.config.DeviceTypebean;

import java.util.List;

/**
 * Turns each incoming message into a new stream that fetches the product list.
 */
class ProductMapper implements io.reactivex.b.e<ACMsg, io.reactivex.n<List<DeviceTypebean>>> {
    final ApplianceFragment fragment;

    ProductMapper(ApplianceFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public io.reactivex.n<List<DeviceTypebean>> a(ACMsg acMsg) {
        // acMsg is passed along to ProductObservable, not read here.
        return io.reactivex.k.a(new ProductObservable(this,acMsg));
    }
}
