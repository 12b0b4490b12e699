/*
 * Gson target for the single-product reply, filled through product.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACProduct;

class ProductResponse {
    ACProduct product;

    private ProductResponse(ACProductManager manager) {
    }
}
