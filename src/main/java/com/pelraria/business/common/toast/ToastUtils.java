/*
 * Posts each toast to a main-thread Handler and keeps the one showing in a static field, so the
 * next show or cancel can hide it. isActivityInvalid is the shared check for whether a screen can
 * still host UI.
 */
package com.pelraria.business.common.toast;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelraria.business.AppContext;

/**
 * Short toasts from any thread. A new toast replaces the one still showing; cancel() hides it (used
 * when a screen stops).
 */
public class ToastUtils {

    /**
     * Created lazily by show if init was never called. It is bound to the main looper, so toasts
     * are built on the UI thread whichever thread calls show.
     */
    private static Handler handler;
    private static Toast current;

    public static void init() {
        handler = new Handler(Looper.getMainLooper());
    }

    public static void show(int resId) {
        Context context = AppContext.getContext();
        if (context != null) {
            show(context.getString(resId));
        }
    }

    public static void show(final String text) {
        // Empty text and a missing application context are dropped silently.
        if (TextUtils.isEmpty(text) || AppContext.getContext() == null) {
            return;
        }
        if (handler == null) {
            init();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Cancelling the previous toast first stops rapid calls from queuing a line of
                // toasts; only the newest one shows.
                if (current != null) {
                    current.cancel();
                }
                current = Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_SHORT);
                current.show();
            }
        });
    }

    public static void cancel() {
        if (current != null) {
            current.cancel();
            current = null;
        }
    }

    /**
     * True when the activity is missing, finishing or destroyed, so nothing should be shown over it.
     */
    public static boolean isActivityInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
