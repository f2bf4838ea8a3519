/*
 * Checks each startup permission against the activity's current grants and returns those still
 * missing.
 */
package com.pelraria.business.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The run-time permissions the app asks for at start (after the privacy agreement).
 */
public class PermissionChecker {

    /**
     * Adding an entry here makes getDeniedPermissions check it as well.
     */
    private static final String[] STARTUP_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};

    /**
     * Those not granted yet.
     */
    public static List<String> getDeniedPermissions(Activity activity) {
        // The order follows STARTUP_PERMISSIONS. An empty list means everything is granted and
        // nothing needs requesting.
        List<String> denied = new ArrayList<>();
        for (String permission : STARTUP_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }
}
