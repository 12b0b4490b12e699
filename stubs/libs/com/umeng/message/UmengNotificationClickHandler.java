// Stand-in for the Umeng push library's notification click handler (served, not at this API); the SDK only passes it on.
package com.umeng.message;

/**
 * Empty here, unlike the library's class, which has click actions.
 */
public class UmengNotificationClickHandler {
}
