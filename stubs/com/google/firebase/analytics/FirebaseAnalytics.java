// Stand-in for Firebase Analytics' FirebaseAnalytics: collects and sends nothing, whether
// collection is switched on or not.
package com.google.firebase.analytics;

import android.content.Context;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Empty here; Firebase switches analytics collection on or off.
     */
    public void setAnalyticsCollectionEnabled(boolean enabled) {
    }
}
