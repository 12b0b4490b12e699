/*
 * Answers the product fetch for ProductObservable. On success it walks every content page and
 * every product, keeps the first product whose model equals the page id, and emits the joined list
 * once. On error it passes the exception to the emitter.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACObject;
import com.bradalin.service.ACProduct;
import com.dalrerel.suporairclear.config.DeviceTypebean;

import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins the appliance pages (parent.request) with the products of the cloud: a page is offered
 * only when a product's model is its id, and carries that product's sub-domain id.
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
            for (ACProduct product : products) {
                // Page order sets the output order, and the break lets a page match one product at
                // most: pages A and B with products B and C give only B, using the first product
                // whose model is B.
                if (page.getString("id").equals(product.model)) {
                    List<ACObject> medias = page.getList("medias");
                    // The icon is the first media's thumbs, or an empty string when the list is
                    // null or empty.
                    String icon = medias == null || medias.isEmpty() ? "" : medias.get(0).getString("thumbs");
                    types.add(new DeviceTypebean(page.getString("name"), icon, product.sub_domain));
                    break;
                }
            }
        }
        // Emits a single list and does not call onComplete.
        emitter.onNext(types);
    }

    @Override
    public void error(ACException e) {
        // The SDK error passes unchanged to the subscriber's error path.
        emitter.onError(e);
    }
}
