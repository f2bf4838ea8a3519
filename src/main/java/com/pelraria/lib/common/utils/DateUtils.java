/*
 * Date and duration helpers working in the device's default time zone and calendar.
 */
package com.pelraria.lib.common.utils;

import java.util.Calendar;
import java.util.Locale;

public class DateUtils {

    public static boolean isToday(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        // Comparing year and day-of-year in the default time zone puts the day boundary at local
        // midnight, e.g. 23:59 and 00:01 of the next day differ.
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Seconds as "HH:mm:ss", e.g. 3725 gives "01:02:05".
     */
    public static String formatTime(long seconds) {
        // Hours aren't wrapped at 24, e.g. 90000 seconds gives "25:00:00".
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * Seconds as whole hours ("2小时"), or minutes under an hour ("30分钟").
     */
    public static String formatDuration(long seconds) {
        if (seconds >= 3600) {
            // Both units truncate, e.g. 5399 seconds gives "1小时" and 59 seconds gives "0分钟".
            return seconds / 3600 + "小时";
        }
        return seconds / 60 + "分钟";
    }
}
