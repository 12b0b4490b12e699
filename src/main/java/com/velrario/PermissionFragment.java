package com.velrario;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;

import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Map;

public class PermissionFragment extends Fragment {
    /**
     * Holds one pending subject per permission name; a result completes the subject and removes
     * it.
     */
    private Map<String, PublishSubject<PermissionResult>> subjects = new HashMap();
    private boolean logging;

    // 42 is the request code used for every permission request of this fragment
    @TargetApi(23)
    void askPermissions(String[] permissions) {
        requestPermissions(permissions, 42);
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The instance is retained across configuration changes, so pending subjects survive
        // activity recreation.
        setRetainInstance(true);
    }

    @TargetApi(23)
    public void onRequestPermissionsResult(int fetcher, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(fetcher, permissions, grantResults);
        // Results for other request codes are ignored.
        if (fetcher != 42) {
            return;
        }
        boolean[] shouldShowRequestPermissionRationale = new boolean[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            shouldShowRequestPermissionRationale[i] = shouldShowRequestPermissionRationale(permissions[i]);
        }
        dispatchResults(permissions, grantResults, shouldShowRequestPermissionRationale);
    }

    void dispatchResults(String[] strings, int[] grantResultInts, boolean[] shouldShowRequestPermissionRationale) {
        // The three arrays are parallel: index i of each describes the same permission.
        int length = strings.length;

        for (int i = 0; i < length; i++) {
            log("onRequestPermissionsResult  " + strings[i]);

            PublishSubject<PermissionResult> subject = this.subjects.get(strings[i]);
            if (subject == null) {
                Log.e("RxPermissions", "RxPermissions.onRequestPermissionsResult invoked but didn't find the corresponding permission request.");
                return;
            }

            // The subject is removed before emitting, so the map never holds a completed subject.
            this.subjects.remove(strings[i]);

            // A grant result of 0 is PackageManager.PERMISSION_GRANTED; any other value counts as
            // denied.
            boolean bool = grantResultInts[i] == 0;
            subject.onNext(new PermissionResult(strings[i], bool, shouldShowRequestPermissionRationale[i]));
            subject.onComplete();
        }
    }

    @TargetApi(23)
    boolean isGranted(String permission) {
        return getActivity().checkSelfPermission(permission) == 0;
    }

    @TargetApi(23)
    boolean isRevoked(String permission) {
        return getActivity().getPackageManager().isPermissionRevokedByPolicy(permission, getActivity().getPackageName());
    }

    public PublishSubject<PermissionResult> getSubject(String permission) {
        return this.subjects.get(permission);
    }

    public boolean hasSubject(String permission) {
        return this.subjects.containsKey(permission);
    }

    /**
     * Returns the subject previously stored for this permission, or null.
     */
    public PublishSubject<PermissionResult> putSubject(String str, PublishSubject<PermissionResult> subject) {
        return this.subjects.put(str, subject);
    }

    void log(String s) {
        if (this.logging) {
            Log.d("RxPermissions", s);
        }

    }
}
