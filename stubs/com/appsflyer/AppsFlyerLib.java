// Stand-in for AppsFlyer's AppsFlyerLib (af-android-sdk): keeps the dev key, the listener and whether tracking was
// started, so a test can see them; it sends nothing.
package com.appsflyer;

import android.content.Context;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public String devKey;
    public AppsFlyerConversionListener conversionListener;
    public boolean started;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String key, AppsFlyerConversionListener listener, Context context) {
        devKey = key;
        conversionListener = listener;
        return this;
    }

    public void start(Context context) {
        started = true;
    }
}
