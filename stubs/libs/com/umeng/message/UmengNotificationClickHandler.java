// Stand-in for the Umeng push library's notification click handler (not served); the SDK only passes it on.
package com.umeng.message;

public class UmengNotificationClickHandler {
}
