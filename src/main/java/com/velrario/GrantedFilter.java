/*
 * Reduces a batch of permission results to one flag. It emits false if any result is denied and
 * true if all are granted; an empty batch completes with no value at all.
 */
package com.velrario;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

class GrantedFilter implements Function<List<PermissionResult>, ObservableSource<Boolean>> {
    final PermissionCheck parent;

    GrantedFilter(PermissionCheck parent) {
        this.parent = parent;
    }

    @Override
    public ObservableSource<Boolean> apply(List<PermissionResult> permissionResults) {
        if (permissionResults.isEmpty()) {
            return Observable.empty();
        }
        for (PermissionResult result : permissionResults) {
            if (!result.granted) {
                return Observable.just(false);
            }
        }
        return Observable.just(true);
    }
}
