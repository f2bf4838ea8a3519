/*
 * Posts a delayed runnable on the activity's decor view and runs the callback after animDuration
 * milliseconds, unless the activity has started finishing by then.
 */
package com.pelraria.business.app.transition;

import android.app.Activity;

/**
 * Waits out a screen's slide transition (animDuration ms, as the page asks) and then calls back on
 * the main thread.
 */
public class SlideBackHelper {

    /**
     * Static and mutable: one change affects every helper started afterwards, because the delay is
     * read when start is called.
     */
    public static int animDuration = 400;

    private final Activity activity;

    public SlideBackHelper(Activity activity) {
        this.activity = activity;
    }

    public void start(final OnFinishCallback callback) {
        activity.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    callback.call();
                }
            }
        }, animDuration);
    }

    public interface OnFinishCallback {
        void call();
    }
}
