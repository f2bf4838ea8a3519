/*
 * Formats epoch milliseconds for display, building a new SimpleDateFormat on each call so no
 * formatter is shared between threads.
 */
package com.pelraria.busniess.pig.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatUtils {

    /**
     * A time in milliseconds as local "yyyy-MM-dd HH:mm".
     */
    public static String formatTime(long millis) {
        // Locale.US keeps the digits Western whatever the device language; the time zone is the
        // device default.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(millis));
    }
}
