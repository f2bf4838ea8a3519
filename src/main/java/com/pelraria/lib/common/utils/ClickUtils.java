/*
 * Debounces clicks with one process-wide timestamp that every caller shares, so a click anywhere
 * blocks clicks everywhere for the interval.
 */
package com.pelraria.lib.common.utils;

import android.os.SystemClock;

public class ClickUtils {

    private static final long MIN_INTERVAL = 500;

    private static long lastClickTime;

    /**
     * False for a click that follows the last accepted one within half a second.
     */
    public static boolean isValidClick() {
        // elapsedRealtime is monotonic, so changing the wall clock can't block or allow clicks; a
        // rejected click doesn't restart the window.
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
