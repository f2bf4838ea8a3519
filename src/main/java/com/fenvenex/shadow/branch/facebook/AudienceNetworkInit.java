/*
 * Initializes the Audience Network SDK with default settings, and skips the call whenever the SDK
 * already reports itself initialized for this context.
 */
package com.fenvenex.shadow.branch.facebook;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

public class AudienceNetworkInit {


    public static void initAudienceNetwork(Context context) {
        // Initialize the Audience Network SDK
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds
                    .buildInitSettings(context)
                    .initialize();
        }

    }

}
