/*
 * Static get and put helpers over one private preferences file named app_prefs. The file is looked
 * up through AppContext on every call, so these helpers need AppContext to already hold a context.
 * Every put commits its own single-key edit.
 */
package com.pelraria.business.common.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelraria.business.AppContext;

/**
 * The app's key-value settings, in one SharedPreferences file.
 */
public class SharedPrefs {

    private static SharedPreferences prefs() {
        // Within a process, getSharedPreferences returns the same cached instance for a given
        // name, so looking it up on each call does not reload the file.
        return AppContext.getContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void put(String key, String value) {
        // apply updates memory at once and writes to disk in the background: a read right after
        // sees the new value, but a process kill before the write can lose it.
        prefs().edit().putString(key, value).apply();
    }

    public static void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void put(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void put(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
