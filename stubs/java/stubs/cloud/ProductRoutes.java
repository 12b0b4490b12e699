// Cloud stand-in: the product service.
package stubs.cloud;

import static stubs.cloud.CloudStub.STATE;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import stubs.cloud.CloudStub.Auth;

/**
 * zc-product: the seeded products of the major domain, and one by its sub_domain_name (the context).
 */
final class ProductRoutes {

    private ProductRoutes() {
    }

    static void register() {
        CloudStub.route("zc-product", "getDomainProduct", Auth.NONE, call -> {
            JsonObject o = new JsonObject();
            o.add("products", STATE.seed.has("products") ? STATE.seed.get("products").deepCopy() : new JsonArray());
            return o;
        });
        CloudStub.route("zc-product", "getProduct", Auth.NONE, call -> {
            JsonObject product = STATE.product(call.subDomain);
            if (product == null) {
                throw new CloudError(1993, "invalid parameters", "no product " + call.subDomain);
            }
            JsonObject o = new JsonObject();
            o.add("product", product.deepCopy());
            return o;
        });
    }
}
