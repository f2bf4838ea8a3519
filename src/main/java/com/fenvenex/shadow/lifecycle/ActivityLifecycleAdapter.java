package com.fenvenex.shadow.lifecycle;

import android.app.Activity;

import com.fenvenex.shadow.base.ActivityLifecycleListener;

/**
 * A listener that does nothing unless overridden.
 */
public class ActivityLifecycleAdapter implements ActivityLifecycleListener {

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
