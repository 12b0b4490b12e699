// Stand-in for the Umeng push library's message handler type (served, not at this API); the SDK only passes it on.
package com.umeng.message;

/**
 * Empty here; the library's interface declares handleMessage.
 */
public interface UHandler {
}
