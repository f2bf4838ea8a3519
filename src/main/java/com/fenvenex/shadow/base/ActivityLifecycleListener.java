/*
 * Implementations are added with ActivityTracker.register and are called from it for every
 * activity destroyed after they register.
 */
package com.fenvenex.shadow.base;

import android.app.Activity;

public interface ActivityLifecycleListener {

    void onActivityDestroyed(Activity activity);
}
