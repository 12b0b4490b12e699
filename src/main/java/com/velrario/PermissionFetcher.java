/*
 * Maps any incoming value to the requester's result stream for the permissions fixed at
 * construction. apply ignores the value and passes through requestStates to requestResults.
 */
package com.velrario;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

class PermissionFetcher implements Function<Object, Observable<PermissionResult>> {
    final PermissionRequester requester;
    final String[] permissions;

    PermissionFetcher(PermissionRequester requester, String[] permissions) {
        this.requester = requester;
        this.permissions = permissions;
    }

    @Override
    public Observable<PermissionResult> apply(Object val) {
        return requestStates(val);
    }

    public Observable<PermissionResult> requestStates(Object val) {
        return requester.requestResults(this.permissions);
    }
}
