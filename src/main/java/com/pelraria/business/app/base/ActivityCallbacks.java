/*
 * Turns the platform's per-activity lifecycle into app-wide events. register(Application) installs
 * one listener, which counts started activities and calls every registered ActivityCallback in
 * registration order. The count rising from 0 means foreground and falling to 0 means background,
 * while creation and destruction pass straight through. Callbacks may be added at any time, before
 * or after the application is hooked.
 */
package com.pelraria.business.app.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Activity lifecycle hooks for the app's modules: register(Application) listens to every activity
 * once, and each registered ActivityCallback hears of creation and destruction, and of the app
 * coming to the foreground (first started activity) and going to the background (last stopped).
 */
public class ActivityCallbacks {

    /**
     * A copy-on-write list, so a callback may register another during dispatch without breaking
     * the loop; the new one is not called in that pass.
     */
    private static final List<ActivityCallback> callbacks = new CopyOnWriteArrayList<>();

    /**
     * Shared by every installed listener, so register(Application) should run once; a second call
     * would count each start twice.
     */
    private static int startedCount;

    public static void register(ActivityCallback callback) {
        // Null and already registered callbacks are ignored.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                for (ActivityCallback c : callbacks) {
                    c.onActivityCreated(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Example: A starts, 0 to 1, foreground; B starts, 1 to 2; A stops, 2 to 1; B
                // stops, 1 to 0, background.
                if (startedCount++ == 0) {
                    for (ActivityCallback c : callbacks) {
                        c.onActivityForeground(activity);
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The guard keeps the count from going below 0 when a stop arrives with no counted
                // start.
                if (startedCount > 0 && --startedCount == 0) {
                    for (ActivityCallback c : callbacks) {
                        c.onActivityBackground(activity);
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                for (ActivityCallback c : callbacks) {
                    c.onActivityDestroyed(activity);
                }
            }
        });
    }

    /**
     * Each hook does nothing unless overridden.
     */
    public abstract static class ActivityCallback {

        public void onActivityCreated(Activity activity) {
        }

        public void onActivityDestroyed(Activity activity) {
        }

        public void onActivityForeground(Activity activity) {
        }

        public void onActivityBackground(Activity activity) {
        }
    }
}
