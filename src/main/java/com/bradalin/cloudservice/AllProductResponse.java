/*
 * Gson target for the product-list reply, filled through products.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACProduct;

class AllProductResponse {
    ACProduct[] products;

    private AllProductResponse(ACProductManager manager) {
    }
}
