// Stand-in for Facebook Audience Network's AudienceNetworkAds (audience-network-sdk 6.x): initialising only marks
// the SDK as initialised.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private static boolean initialized;

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public static class InitSettingsBuilder {
        public void initialize() {
            initialized = true;
        }
    }
}
