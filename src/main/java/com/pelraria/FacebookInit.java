/*
 * Activates Facebook app-event logging for an Application, called from
 * BaseApplication.initAnalytics, and also holds an activity-result hook.
 */
package com.pelraria;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.facebook.appevents.AppEventsLogger;

public class FacebookInit {

    public static void initFacebook(Application application) {
        AppEventsLogger.activateApp(application);
    }

    public static void handleActivityResult(Context context, int requestCode,
                                            Intent data) {

    }
}
