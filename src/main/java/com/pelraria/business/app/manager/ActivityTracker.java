/*
 * Keeps a static, synchronized list of weak references to activities in the order they were added,
 * newest last. add and remove prune cleared references as they scan. getCurrentActivity and
 * hasActivity walk the list and skip finishing screens. finishActivity and finishAllActivities
 * drop entries before calling finish, so a closing screen stops being reported at once.
 */
package com.pelraria.business.app.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The stack of live activities, in the order they were added (BaseActivity adds itself on create
 * and removes itself on finish and destroy). Held weakly, so a missed remove leaks nothing.
 */
public class ActivityTracker {

    private static final List<WeakReference<Activity>> stack = new ArrayList<>();

    public static synchronized void add(Activity activity) {
        // Removing first keeps each activity listed once: re-adding one moves it to the top
        // instead of duplicating it.
        remove(activity);
        stack.add(new WeakReference<>(activity));
    }

    public static synchronized void remove(Activity activity) {
        // Walks backwards so removing index i does not shift the entries still to be visited;
        // cleared references are dropped on the way.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (a == null || a == activity) {
                stack.remove(i);
            }
        }
    }

    /**
     * The most recently added activity that is not finishing, or null.
     */
    public static synchronized Activity getCurrentActivity() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (a != null && !a.isFinishing()) {
                return a;
            }
        }
        return null;
    }

    /**
     * Whether an activity of the class with this canonical name (or of a subclass: the main screen
     * MainActivity is a MainPigH5Activity) is on the stack.
     */
    public static synchronized boolean hasActivity(String className) {
        for (WeakReference<Activity> ref : stack) {
            Activity a = ref.get();
            // Climbs from the activity's runtime class up through its superclasses. A cleared or
            // finishing entry starts the loop with null, so its body never runs for that entry.
            for (Class<?> type = a == null || a.isFinishing() ? null : a.getClass(); type != null; type = type.getSuperclass()) {
                if (className.equals(type.getCanonicalName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Drops the entry before finish, so getCurrentActivity stops returning this activity
     * immediately.
     */
    public static void finishActivity(Activity activity) {
        if (activity != null) {
            remove(activity);
            activity.finish();
        }
    }

    /**
     * Finishes every activity on the stack, which closes the app's screens.
     */
    public static void finishAllActivities() {
        List<Activity> all = new ArrayList<>();
        // Copies the live activities and clears the list under the lock, then calls finish outside
        // it. The list is not being iterated while finish runs, and any remove that finish
        // triggers finds nothing left.
        synchronized (ActivityTracker.class) {
            for (WeakReference<Activity> ref : stack) {
                if (ref.get() != null) {
                    all.add(ref.get());
                }
            }
            stack.clear();
        }
        for (Activity a : all) {
            a.finish();
        }
    }
}
