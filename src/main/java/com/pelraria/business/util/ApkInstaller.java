/*
 * Passes an APK file to the system package installer, and checks whether a package is installed.
 * install wraps the file in a content Uri from the FileProvider whose authority is the given
 * package name plus ".fileprovider", so that authority must be declared for that package. Any
 * failure while starting the installer is printed and otherwise ignored.
 */
package com.pelraria.business.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands a downloaded APK to the system installer, through the FileProvider "<package>.fileprovider"
 * of the package given (the app's own).
 */
public class ApkInstaller {

    public static void install(Context context, File file, String packageName) {
        // A null or missing file does nothing, and the caller gets no error.
        if (file == null || !file.exists()) {
            return;
        }
        try {
            Uri uri = FileProvider.getUriForFile(context, packageName + ".fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // NEW_TASK lets a non-Activity context start the installer, and the read grant lets
            // the installer open the content Uri.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void install(Context context, String path, String packageName) {
        install(context, new File(path), packageName);
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws when the package is not installed, and the catch turns that
            // into false.
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }
}
