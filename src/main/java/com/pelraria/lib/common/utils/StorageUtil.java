/*
 * Resolves a named cache subdirectory, preferring external storage when it is available.
 */
package com.pelraria.lib.common.utils;

import android.content.Context;

import java.io.File;

public class StorageUtil {

    /**
     * A named directory in the app's cache (external when mounted, else internal), created if
     * missing.
     */
    public static File getCacheDir(Context context, String name) {
        File root = context.getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage isn't available, which is when the
        // internal cache is used instead.
        if (root == null) {
            root = context.getCacheDir();
        }
        File dir = new File(root, name);
        if (!dir.exists()) {
            // The File is returned whether or not mkdirs succeeds; a name containing slashes
            // creates nested directories.
            dir.mkdirs();
        }
        return dir;
    }
}
