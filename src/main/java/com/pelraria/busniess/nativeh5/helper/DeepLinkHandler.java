/*
 * Keeps at most one pending link in a static slot. A newer link replaces an older one that was not
 * yet opened, and taking the link clears the slot, so each link opens at most once.
 */
package com.pelraria.busniess.nativeh5.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.pelraria.busniess.nativeh5.util.H5Launcher;

/**
 * A link the app was opened with (the "url" extra of the launch or wake-up intent) waits here
 * until the main screen's page is up, which then opens it.
 */
public class DeepLinkHandler {

    private static String pending;

    public static synchronized void handle(String link) {
        pending = link;
    }

    public static void handle(Activity activity) {
        String link;
        // Reading and clearing happen under the same class lock as handle(String), so a link set
        // at the same moment is neither lost nor opened twice.
        synchronized (DeepLinkHandler.class) {
            link = pending;
            pending = null;
        }
        // Null or empty means nothing is pending.
        if (!TextUtils.isEmpty(link)) {
            H5Launcher.open(activity, link);
        }
    }
}
