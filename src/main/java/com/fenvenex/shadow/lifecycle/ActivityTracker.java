/*
 * install registers one lifecycle callback on the Application. That callback updates the static
 * state read by getTopActivity and isForeground and forwards destroy events to the registered
 * listeners. The state is static, so it is shared by the whole process and reset whenever install
 * runs again.
 */
package com.fenvenex.shadow.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.fenvenex.shadow.base.ActivityLifecycleListener;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The ad layer's view of the app's activities, installed at start-up: the top activity (the last one
 * created or resumed), registered listeners hear of each destroyed activity, and the app is in the
 * foreground while one of its activities is started.
 */
public class ActivityTracker {

    /**
     * Copy-on-write, so a listener can register while the destroy loop is iterating without a
     * ConcurrentModificationException.
     */
    private static final List<ActivityLifecycleListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Counts started activities that have not yet stopped. On a switch, B starts before A stops,
     * so the count goes 1, 2, 1 and never touches zero.
     */
    private static int startedCount;
    /**
     * A weak reference, so tracking the top activity never keeps it from being collected;
     * getTopActivity may return null.
     */
    private static WeakReference<Activity> topActivity = new WeakReference<>(null);

    public static void install(Application application) {
        startedCount = 0;
        topActivity = new WeakReference<>(null);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Keeps the count from going below zero, for example for a stop whose start came
                // before install reset it.
                if (startedCount > 0) {
                    startedCount--;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears the top only when the destroyed activity is still the top, so destroying
                // a background activity keeps the current one.
                if (topActivity.get() == activity) {
                    topActivity = new WeakReference<>(null);
                }
                for (ActivityLifecycleListener listener : listeners) {
                    listener.onActivityDestroyed(activity);
                }
            }
        });
    }

    /**
     * There is no duplicate check, so registering the same listener twice calls it twice for each
     * destroyed activity.
     */
    public static void register(ActivityLifecycleListener listener) {
        listeners.add(listener);
    }

    public static Activity getTopActivity() {
        return topActivity.get();
    }

    public static boolean isForeground() {
        return startedCount > 0;
    }
}
