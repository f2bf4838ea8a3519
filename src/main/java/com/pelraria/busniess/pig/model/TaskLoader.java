/*
 * A repeating timer on the main Handler. load resets it and schedules tick, and each tick adds
 * INTERVAL to seconds, reports, then reposts itself. The callback field doubles as the running
 * flag that release clears.
 */
package com.pelraria.busniess.pig.model;

import android.os.Handler;
import android.os.Looper;

/**
 * The user centre's stay timer: every INTERVAL seconds on the main thread it reports the seconds
 * stayed so far and the interval, until release().
 */
public class TaskLoader {

    public interface Callback {
        void onTick(int seconds, int interval);
    }

    private static final int INTERVAL = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Callback callback;
    private int seconds;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A tick still queued after release sees a null callback, so it neither counts nor
            // reposts.
            if (callback != null) {
                seconds += INTERVAL;
                callback.onTick(seconds, INTERVAL);
                handler.postDelayed(this, INTERVAL * 1000L);
            }
        }
    };

    public void load(Callback callback) {
        // Clearing first means a second load restarts at 0 rather than running two chains, so
        // ticks report 10, 20, 30 and so on.
        release();
        this.callback = callback;
        handler.postDelayed(tick, INTERVAL * 1000L);
    }

    public void release() {
        callback = null;
        seconds = 0;
        handler.removeCallbacks(tick);
    }
}
