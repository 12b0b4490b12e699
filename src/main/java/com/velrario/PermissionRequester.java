/*
 * Runtime-permission helper built on a headless fragment. The constructor finds or adds
 * PermissionFragment. request and ensure pass trigger items through PermissionFetcher into
 * requestResults. requestResults asks the fragment which permissions are granted or revoked and
 * which need the system dialog. Per-permission PublishSubjects kept in the fragment carry the
 * dialog answers back, and every requester on the same activity shares that fragment.
 */
package com.velrario;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Build;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions through a headless PermissionFragment added to the activity, and
 * answers with Rx streams.
 */
public class PermissionRequester {
    /**
     * Fragment tag, so that later requesters on the same activity find and reuse the fragment.
     */
    static final String TAG = "PermissionRequester";
    /**
     * Single item that request emits to run the check once.
     */
    static final Object TRIGGER = new Object();

    private final PermissionFragment permissionFragment;

    public PermissionRequester(Activity activity) {
        FragmentManager fragmentManager = activity.getFragmentManager();
        PermissionFragment fragment = (PermissionFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state. executePendingTransactions attaches the fragment now, before the first
            // request uses it.
            fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        permissionFragment = fragment;
    }

    /**
     * Turns each trigger emission into one flag: true only when every permission is granted.
     */
    public ObservableTransformer<Object, Boolean> ensure(String... permissions) {
        return new PermissionCheck(this, permissions);
    }

    /**
     * Asks at once; emits true when all are granted, false otherwise.
     */
    public Observable<Boolean> request(String... permissions) {
        // One trigger item, so exactly one Boolean comes out.
        return Observable.just(TRIGGER).compose(ensure(permissions));
    }

    Observable<PermissionResult> request(Observable<?> trigger, String[] permissions) {
        // Each trigger item starts a new request for the same permissions. The cast lets flatMap
        // take a function of Object.
        return ((Observable<Object>) trigger).flatMap(new PermissionFetcher(this, permissions));
    }

    /**
     * One result per permission, in order. Granted and policy-revoked ones answer at once; the
     * others wait for the system dialog, which is asked for only those not already pending.
     */
    Observable<PermissionResult> requestResults(String[] permissions) {
        List<Observable<PermissionResult>> results = new ArrayList<>(permissions.length);
        List<String> unrequested = new ArrayList<>();
        for (String permission : permissions) {
            // Below API 23, permissions are granted at install, so every one answers granted
            // without a dialog.
            if (Build.VERSION.SDK_INT < 23 || permissionFragment.isGranted(permission)) {
                results.add(Observable.just(new PermissionResult(permission, true, false)));
            } else if (permissionFragment.isRevoked(permission)) {
                results.add(Observable.just(new PermissionResult(permission, false, false)));
            } else {
                PublishSubject<PermissionResult> subject = permissionFragment.getSubject(permission);
                // A subject already present means a dialog for this permission is pending. This
                // request shares its answer and does not ask again.
                if (subject == null) {
                    unrequested.add(permission);
                    subject = PublishSubject.create();
                    permissionFragment.putSubject(permission, subject);
                }
                results.add(subject);
            }
        }
        if (!unrequested.isEmpty()) {
            permissionFragment.askPermissions(unrequested.toArray(new String[0]));
        }
        // concat keeps the input order. For example, suppose CAMERA is granted and LOCATION is
        // neither granted, revoked nor pending. The results then hold an immediate CAMERA result
        // and a new subject, and only LOCATION goes to askPermissions.
        return Observable.concat(Observable.fromIterable(results));
    }
}
