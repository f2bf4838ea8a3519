// Stand-in for the Facebook SDK core's AppEventsLogger (facebook-core): keeps the application it was activated
// for, so a test can see it; it logs nothing.
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {
    public static Application activatedApp;

    public static void activateApp(Application application) {
        activatedApp = application;
    }
}
