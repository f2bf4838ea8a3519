/*
 * Each method is one StatisticsManager.report call with six strings in a fixed order. Only the
 * fifth string changes between calls, holding the ad id or the variant as text; the other five are
 * constants.
 */
package com.ellefen.android.stat;

import com.pelraria.business.analytics.report.StatisticsManager;

/**
 * Stats of the cleaner and Wi-Fi ad dialogs, through the app's statistics: the image ad's tap (by
 * ad id), and the Wi-Fi dialog's ad shown and tapped (by the dialog's variant, 1 or 2).
 */
public class AdStatReporter {

    public static void reportImageClick(String adId) {
        StatisticsManager.report("cleanImageAd", "actclick", "cleanAd", "", adId, "click");
    }

    /**
     * The variant is sent as decimal text with no range check; for example, 2 becomes "2".
     */
    public static void reportShow(int variant) {
        StatisticsManager.report("wifiAd", "page", "wifiAd", "", String.valueOf(variant), "show");
    }

    public static void reportClick(int variant) {
        StatisticsManager.report("wifiAd", "actclick", "wifiAd", "", String.valueOf(variant), "click");
    }
}
