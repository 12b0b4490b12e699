/*
 * Retained fragment that makes runtime permission requests and routes each answer to a
 * PublishSubject stored under the permission name. A subject has to be registered with putSubject
 * before askPermissions is called. When the system answers, onRequestPermissionsResult collects
 * the rationale flags, and dispatchResults then sends one PermissionResult to each permission's
 * subject, removes that subject and completes it.
 */
package com.velrario;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Map;

public class PermissionFragment extends Fragment {
    private Map<String, PublishSubject<PermissionResult>> subjects = new HashMap();
    private boolean logging;

    // 42 is the request code used for every permission request of this fragment
    @TargetApi(23)
    void askPermissions(String[] permissions) {
        requestPermissions(permissions, 42);
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Retaining the instance keeps the subjects map across configuration changes such as
        // rotation, so pending requests still reach their subjects.
        setRetainInstance(true);
    }

    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only answers to requests made by askPermissions with code 42 are handled.
        if (requestCode != 42) {
            return;
        }
        boolean[] shouldShowRequestPermissionRationale = new boolean[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            shouldShowRequestPermissionRationale[i] = shouldShowRequestPermissionRationale(permissions[i]);
        }
        dispatchResults(permissions, grantResults, shouldShowRequestPermissionRationale);
    }

    void dispatchResults(String[] strings, int[] grantResultInts, boolean[] shouldShowRequestPermissionRationale) {
        int length = strings.length;

        for (int i = 0; i < length; i++) {
            log("onRequestPermissionsResult  " + strings[i]);

            PublishSubject<PermissionResult> subject = this.subjects.get(strings[i]);
            // A missing subject ends the whole loop, so later permissions in the array get no
            // result and their subjects stay pending.
            if (subject == null) {
                Log.e("RxPermissions", "RxPermissions.onRequestPermissionsResult invoked but didn't find the corresponding permission request.");
                return;
            }

            // The subject is removed before it emits, so hasSubject is already false for this
            // permission when subscribers receive the result.
            this.subjects.remove(strings[i]);

            // Any grant result other than PERMISSION_GRANTED counts as denied.
            subject.onNext(new PermissionResult(strings[i], grantResultInts[i] == PackageManager.PERMISSION_GRANTED, shouldShowRequestPermissionRationale[i]));
            subject.onComplete();
        }
    }

    @TargetApi(23)
    boolean isGranted(String permission) {
        return getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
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
     * Holds one pending subject per permission. Returns the one it replaces, or null if there was
     * none.
     */
    public PublishSubject<PermissionResult> putSubject(String permission, PublishSubject<PermissionResult> subject) {
        return this.subjects.put(permission, subject);
    }

    void log(String s) {
        if (this.logging) {
            Log.d("RxPermissions", s);
        }

    }
}
