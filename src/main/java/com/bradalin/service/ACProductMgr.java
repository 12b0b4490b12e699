/*
 * Fetches every product of the major domain, or one product by productId, asynchronously.
 */
package com.bradalin.service;

import com.bradalin.cloudservice.PayloadCallback;

import java.util.List;

/**
 * 产品信息。
 */
public interface ACProductMgr {

    void fetchAllProducts(PayloadCallback<List<ACProduct>> callback);

    void fetchProduct(String productId, PayloadCallback<ACProduct> callback);
}
