/*
 * String helpers in which the literal text "null" counts as empty, alongside null and "".
 */
package com.pelraria.lib.common.utils;

import android.text.TextUtils;

public class ParseUtil {

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text) || "null".equals(text);
    }

    public static int toInt(String text) {
        return parseInt(text, 0);
    }

    public static int parseInt(String text, int defaultValue) {
        try {
            // Trimming accepts " 42 "; null throws a NullPointerException here, which is caught
            // and turned into the default.
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Adds "key=value" to a URL with "?" or "&amp;" as needed.
     */
    public static String appendParam(String url, String param) {
        // A null or empty URL comes back unchanged. The param is appended raw, not encoded, e.g.
        // "a?x=1" with "y=2" gives "a?x=1&y=2".
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + param;
    }
}
