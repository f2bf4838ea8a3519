// Stand-in for AppsFlyer's AppsFlyerLib (af-android-sdk): takes the dev key and the listener and
// starts; it tracks and sends nothing, so the listener hears nothing.
package com.appsflyer;

import android.content.Context;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String key, AppsFlyerConversionListener listener, Context context) {
        return this;
    }

    public void start(Context context) {
    }
}
