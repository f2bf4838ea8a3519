/*
 * Keeps no state: the single eager instance only folds the grant results into one of the two
 * callback methods.
 */
package com.pelraria.business.permission;

import android.content.pm.PackageManager;

/**
 * Turns a permission request's results into one callback: granted only when every permission was.
 */
public class PermissionManager {

    private static final PermissionManager instance = new PermissionManager();

    public static PermissionManager getInstance() {
        return instance;
    }

    public void handleResult(int[] grantResults, PermissionCallback callback) {
        // Null or empty results count as denied. Otherwise a single non-granted entry decides,
        // e.g. {GRANTED, DENIED} calls onDenied.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        if (granted) {
            // The callback is called without a null check, so it must be given.
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }
}
