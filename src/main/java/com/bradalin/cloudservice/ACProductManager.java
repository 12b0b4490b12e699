/*
 * Fetches product descriptions from the "zc-product" service. Each call sends a named ACMsg
 * through ACBaseManager.sendReq, then parses the reply payload with Gson into a small response
 * class and passes the result to the caller's callback.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACMsg;
import com.bradalin.service.ACProduct;
import com.bradalin.service.ACProductMgr;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

public class ACProductManager extends ACBaseManager implements ACProductMgr {
    public static final String TAG = "ACProductManager";

    ACProductManager() {
        super("zc-product", 1, false);
    }

    @Override
    public void fetchAllProducts(final PayloadCallback<List<ACProduct>> callback) {
        ACMsg acMsg = new ACMsg();
        acMsg.setName("getDomainProduct");
        // An empty context asks for the products of the whole domain rather than one product.
        acMsg.setContext("");
        sendReq(acMsg, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg acMsg) {
                AllProductResponse resp = new Gson().fromJson(new String
                        (acMsg.getPayload()), AllProductResponse.class);
                // Arrays.asList gives a fixed-size list backed by the parsed array, so callers
                // cannot add or remove items.
                callback.success(Arrays.asList(resp.products));
            }
        });
    }

    @Override
    public void fetchProduct(String productId, final PayloadCallback<ACProduct> callback) {
        ACMsg acMsg = new ACMsg();
        acMsg.setName("getProduct");
        // The product id travels as the message context, not as a field.
        acMsg.setContext(productId);
        sendReq(acMsg, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg acMsg) {
                ProductResponse resp = new Gson().fromJson(new String
                        (acMsg.getPayload()), ProductResponse.class);
                // Gson leaves product null when the reply has no "product" key, and that null is
                // passed to the callback.
                callback.success(resp.product);
            }
        });
    }

}
