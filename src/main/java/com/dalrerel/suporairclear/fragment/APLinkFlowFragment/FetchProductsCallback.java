package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACObject;
import com.bradalin.service.ACProduct;
import com.dalrerel.suporairclear.config.DeviceTypebean;
import com.dalrerel.suporairclear.config.SubDominUtil;

import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins the appliance pages (parent.request) with the products of the cloud: a page is offered
 * only when a product has its sub-domain.
 */
class FetchProductsCallback extends PayloadCallback<List<ACProduct>> {
    final ProductObservable parent;
    final ObservableEmitter<List<DeviceTypebean>> emitter;

    FetchProductsCallback(ProductObservable parent, ObservableEmitter<List<DeviceTypebean>> emitter) {
        this.parent = parent;
        this.emitter = emitter;
    }

    @Override
    public void success(List<ACProduct> products) {
        List<DeviceTypebean> types = new ArrayList<>();
        ACObject content = parent.request.get("content");
        for (Object item : content.getList("objects")) {
            ACObject page = (ACObject) item;
            String subDomain = SubDominUtil.findNameById(Long.valueOf(page.getString("id")));
            for (ACProduct product : products) {
                if (product.sub_domain.equals(subDomain)) {
                    List<ACObject> medias = page.getList("medias");
                    String icon = medias == null || medias.isEmpty() ? "" : medias.get(0).getString("thumbs");
                    types.add(new DeviceTypebean(page.getString("name"), icon, page.getString("id")));
                    break;
                }
            }
        }
        emitter.onNext(types);
    }

    @Override
    public void error(ACException e) {
        emitter.onError(e);
    }
}
