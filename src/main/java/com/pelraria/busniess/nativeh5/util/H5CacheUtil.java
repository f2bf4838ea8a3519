/*
 * Prefixes the page's cache keys with a fixed string in the shared preferences, so they cannot
 * clash with native keys; values are stored as given.
 */
package com.pelraria.busniess.nativeh5.util;

import com.pelraria.business.common.storage.prefs.SharedPrefs;

/**
 * The H5 page's key-value cache (the bridge's getCache/setCache/removeCache), kept across launches.
 * Values are the page's own JSON texts, e.g. {"value":"128"}; a missing key reads as "".
 */
public class H5CacheUtil {

    private static final String PREFIX = "h5_cache_";

    public static String get(String key) {
        // A missing key gives an empty string, so the page gets text instead of null.
        return SharedPrefs.getString(PREFIX + key, "");
    }

    public static void put(String key, String value) {
        SharedPrefs.put(PREFIX + key, value);
    }

    public static void remove(String key) {
        SharedPrefs.remove(PREFIX + key);
    }

    /**
     * Notes for the page that a native part was visited (the cache reads true).
     */
    public static void mark(String key) {
        // Stores the text "true", not a boolean; get returns "true".
        put(key, "true");
    }
}
