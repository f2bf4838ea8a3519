// Stand-in for Pangle's (CSJ) TTAdSdk: init makes the manager, which is null before.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdManager manager;

    public static TTAdManager init(Context context, TTAdConfig adConfig) {
        if (manager == null) {
            manager = new TTAdManager() {
            };
        }
        return manager;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
