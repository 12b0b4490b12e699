package com.velrario;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * Reduces each round of permission results to a single granted flag.
 */
class PermissionCheck implements ObservableTransformer {
    final PermissionRequester requester;
    final String[] permissions;

    PermissionCheck(PermissionRequester requester, String[] permissions) {
        this.requester = requester;
        this.permissions = permissions;
    }

    /**
     * permissions must not be empty, because buffer rejects a count of zero.
     */
    @Override
    public ObservableSource apply(Observable trigger) {
        // Collects one result per permission, then reduces them to a single granted flag
        return requester.request(trigger, permissions).buffer(permissions.length).flatMap(new GrantedFilter(this));
    }
}
