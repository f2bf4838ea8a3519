/*
 * Process-wide static holder filled at start-up; every getter returns null or false until its
 * setter has run, and nothing here stops a later call from replacing a value.
 */
package com.pelraria.business;

import android.app.Application;
import android.content.Context;

/**
 * The application and its context for code that has no Context of its own, plus the debug and
 * log switches. Filled once at start-up.
 */
public class AppContext {

    private static Application application;
    private static Context context;
    private static boolean debugEnabled;
    private static boolean logEnabled;

    public static void setApplication(Application app) {
        application = app;
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }

    /**
     * Returns whatever setContext last stored; callers must run after start-up to get a non-null
     * value.
     */
    public static Context getContext() {
        return context;
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
