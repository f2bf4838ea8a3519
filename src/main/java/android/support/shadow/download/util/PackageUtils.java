/*
 * Thin helpers over PackageManager for names, launch intents and APK contents, with the installed
 * check and the install delegated to ApkInstaller.
 */
package android.support.shadow.download.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.pelraria.business.util.ApkInstaller;

/**
 * Installed apps and APK files; checking and installing go through the app's ApkInstaller.
 */
public class PackageUtils {

    public static boolean isInstalled(Context context, String packageName) {
        return ApkInstaller.isInstalled(context, packageName);
    }

    public static String getAppName(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            // The label is turned into text. A missing package gives null, not an empty name.
            return String.valueOf(pm.getApplicationLabel(info));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static void openApp(Context context, String packageName) {
        // The launch intent is null when the package is absent or has no launcher activity, and
        // nothing happens then.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // Needed because the context may be an application context, such as DownloadTask's.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * The package name inside an APK file, or null when the file is not a readable APK.
     */
    public static String getApkPackageName(Context context, String path) {
        // Parses the archive without installing it. Flags 0 reads only the basic package info.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
        return info == null ? null : info.packageName;
    }

    /**
     * Opens the system installer for the APK, through the app's own file provider.
     */
    public static void installApk(Context context, String path, String packageName) {
        ApkInstaller.install(context, path, context.getPackageName());
    }
}
