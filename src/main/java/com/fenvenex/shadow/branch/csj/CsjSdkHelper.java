/*
 * Initialises TTAdSdk behind a double-checked flag and exposes its ad manager. The download-popup
 * preference, read while the config is built, decides which network types are passed for direct
 * download.
 */
package com.fenvenex.shadow.branch.csj;

import android.content.Context;

import com.android.ots.flavor.csj.CsjFlavor;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.pelraria.business.common.storage.prefs.SharedPrefs;

public class CsjSdkHelper {
    /**
     * Set to true only after TTAdSdk.init returns, so an exception leaves it false and a later
     * init call tries again.
     */
    private static boolean initialized;

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context, String appId, String appName) {
        if (!initialized) {
            // The lock is the CsjFlavor class object, so this block is serialised with any other
            // code that locks on that class.
            synchronized (CsjFlavor.class) {
                if (!initialized) {
                    try {
                        TTAdSdk.init(context, buildConfig(context, appId, appName));
                        initialized = true;
                    } catch (Exception e) {
                        initialized = false;
                    }
                }
            }
        }
    }

    private static TTAdConfig buildConfig(Context context, String appId, String appName) {
        // Defaults to true, which gives an empty direct-download list; when the preference is
        // false, the list {4, 5, 3} is passed instead.
        boolean isPopup = SharedPrefs.getBoolean("download_popup", true);
        int[] directlyDownloadTypes;
        if (isPopup) {
            directlyDownloadTypes = new int[]{};
        } else {
            directlyDownloadTypes = new int[]{4, 5, 3};
        }
        return new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true)
                .appName(appName)
                .titleBarTheme(0)
                .allowShowNotify(true)
                .directDownloadNetworkType(directlyDownloadTypes)
                .supportMultiProcess(false) // 是否支持多进程
                .allowShowPageWhenScreenLock(true) // 是否在锁屏场景支持展示广告落地页
                .build();
    }
}
