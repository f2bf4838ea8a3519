/*
 * Builds cache-directory paths for downloaded update packages from their download URLs, and checks
 * APK archives through the package manager. Both path methods use one cache directory named by
 * cacheDirName. The .apk variant differs only by its suffix.
 */
package com.pelraria.business.update.apk;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.pelraria.business.AppContext;
import com.pelraria.lib.common.utils.FileNameUtil;
import com.pelraria.lib.common.utils.StorageUtil;

import java.io.File;

public class ApkFileUtils {

    /**
     * Public and mutable, and getCacheDir reads it on every call, so changing it redirects every
     * path built afterwards.
     */
    public static String cacheDirName ="cache";

    private static String getCacheDir() {
        File cache = StorageUtil.getCacheDir(
                AppContext.getContext(),
                cacheDirName);
        if (cache != null) {
            return cache.getAbsolutePath();
        } else {
            // When the storage helper gives no directory, callers still get a path, with nothing
            // before the separator.
            return "";
        }
    }

    /**
     * 获取APK缓存文件地址
     */
    public static String getApkPath(String downloadUrl) {
        String name = FileNameUtil.toFileName(downloadUrl);
        name += ".apk";
        return getCacheDir() + "/" + name;
    }

    /**
     * Uses the same URL-derived name as getApkPath without the .apk suffix, so both paths for one
     * URL sit in the same directory.
     */
    public static String getCachePath(String downloadUrl) {
        String name = FileNameUtil.toFileName(downloadUrl);
        return getCacheDir() + "/" + name;
    }

    public static String getApkVersionName(Context context, String apkPath) {
        String versionName = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
            if (packageInfo == null) {
                // An archive that cannot be parsed, or a missing file, yields null, as does any
                // exception swallowed below.
                return null;
            }
            versionName = packageInfo.versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

    public static boolean isApkArchiveValid(Context context, String apkPath) {
        boolean flag = false;
        try {
            // Valid means only that the package manager could parse the archive; any exception
            // counts as invalid.
            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkPath, 1);
            if (packageInfo != null) {
                flag = true;
            }
        } catch (Exception exception) {
        }
        return flag;
    }

}
