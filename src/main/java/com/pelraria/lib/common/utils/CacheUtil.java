/*
 * Empties cache directories recursively while keeping the top directories themselves.
 */
package com.pelraria.lib.common.utils;

import android.content.Context;

import java.io.File;

public class CacheUtil {

    /**
     * Deletes everything under the internal and external cache directories.
     */
    public static void clear(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    private static void deleteChildren(File dir) {
        // A null directory, as when external storage is unavailable, or one that can't be listed
        // both yield null and are skipped.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Children go first because File.delete fails on a directory that isn't empty.
            if (file.isDirectory()) {
                deleteChildren(file);
            }
            file.delete();
        }
    }
}
