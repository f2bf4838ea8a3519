/*
 * Exposes a shared ActivityCallback whose created and destroyed hooks do nothing, for code that
 * needs a callback instance.
 */
package com.pelraria.business.lifecycle;

import android.app.Activity;

import com.pelraria.business.app.base.ActivityCallbacks;

/**
 * Desc: Callback holder
 */
public class LifecycleHolder {
    public static ActivityCallbacks.ActivityCallback callback = new ActivityCallbacks.ActivityCallback() {
        @Override
        public void onActivityCreated(Activity activity) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };
}
