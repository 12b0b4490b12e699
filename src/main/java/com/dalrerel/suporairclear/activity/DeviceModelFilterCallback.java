/*
 * Handles a product-list reply by pruning ConstantCache.deviceModeList in place. Each cached model
 * whose "id" equals some product's model stays and gains that product's subDomainId and
 * subDomainName. Every other model is removed. A failed request leaves the cache untouched.
 */
package com.dalrerel.suporairclear.activity;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACObject;
import com.bradalin.service.ACProduct;
import com.dalrerel.suporairclear.config.ConstantCache;

import java.util.Iterator;
import java.util.List;

class DeviceModelFilterCallback extends PayloadCallback<List<ACProduct>> {

    final MainActivity activity;
    DeviceModelFilterCallback(MainActivity activity) {
        super();
        this.activity  = activity;
    }

    @Override
    public void success(final List<ACProduct> results) {
        List<ACProduct> products  = results;
        filterDeviceModels(products);

    }

    @Override
    public void error(ACException exception) {

    }

    // Keeps only the cached device models that match a product, filling in their sub-domain.
    public void filterDeviceModels(final List<ACProduct> products) {
        Iterator iterator  = ConstantCache.deviceModeList.iterator();
        while (iterator.hasNext()) {
            ACObject model  = (ACObject)iterator.next();
            // Stays true unless the inner loop finds a match; the break means only the first
            // matching product supplies the sub-domain fields.
            Boolean unmatched  = true;
            Iterator iterator1  = products.iterator();
            while (iterator1.hasNext()) {
                ACProduct product  = (ACProduct)iterator1.next();
                if (model.get("id").equals(product.model)) {
                    model.put("subDomainId", product.sub_domain);
                    model.put("subDomainName", product.sub_domain_name);
                    unmatched = false;
                    break;
                }
            }
            if (unmatched) {
                // Removing through the outer iterator lets the list shrink while it is walked; an
                // empty products list removes every cached model.
                iterator.remove();
            }
        }

    }
}
