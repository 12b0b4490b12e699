/*
 * Fetches every product from the AC product manager when subscribed. The emitter is handed to a
 * FetchProductsCallback, so the callback, not this class, decides what is emitted and when the
 * stream ends.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import com.bradalin.cloudservice.AC;
import com.bradalin.service.ACMsg;
import com.dalrerel.suporairclear.config.DeviceTypebean;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

class ProductObservable implements ObservableOnSubscribe<List<DeviceTypebean>> {
    final ProductMapper mapper;
    /**
     * The message passed through by ProductMapper; subscribe does not read it.
     */
    final ACMsg request;

    ProductObservable(ProductMapper mapper, ACMsg request){
        this.mapper = mapper;
        this.request = request;
    }

    @Override
    public void subscribe(ObservableEmitter<List<DeviceTypebean>> emitter) {
        //获取设备型号
        AC.productMgr().fetchAllProducts(new FetchProductsCallback(this, emitter));
    }
}
