/*
 * The outcome of a permission request, as PermissionManager.handleResult reports it.
 */
package com.pelraria.business.permission;

public interface PermissionCallback {

    void onGranted();

    void onDenied();
}
