/*
 * Answers the page's install-status query: it reads url as a package name, checks it with
 * ApkInstaller.isInstalled and returns the answer as JSON text.
 */
package com.pelraria.busniess.nativeh5.util;

import com.pelraria.business.AppContext;
import com.pelraria.business.util.ApkInstaller;

import org.json.JSONObject;

/**
 * Whether the app of a task is installed, for the page: the package comes in "url", as for
 * ToOpenAppForPig; the answer is {"url":package,"status":1} (0: not installed).
 */
public class AppStatusHelper {

    public String getInstallStatus(JSONObject msg) {
        String packageName = msg.optString("url");
        // An empty or absent url skips the lookup and reports 0, since optString gives an empty
        // string for a missing key.
        boolean installed = !packageName.isEmpty() && ApkInstaller.isInstalled(AppContext.getContext(), packageName);
        try {
            return new JSONObject().put("url", packageName).put("status", installed ? 1 : 0).toString();
        } catch (Exception e) {
            // Reached only if building the JSON throws.
            return "{}";
        }
    }
}
