/*
 * Null-safe checks a caller runs on a NewsEntity before treating it as a particular kind of ad.
 * Every check returns false for a null entity instead of throwing.
 */
package android.support.shadow.utils;

import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

/**
 * Ad type checks on NewsEntity (local ad types: 1 DSP ad, 2 union ad, 3 third-party SDK ad).
 */
public class AdUtils {

    /**
     * True for any nonzero local ad type, including values other than 1, 2 or 3.
     */
    public static boolean hasLocalAdType(NewsEntity entity) {
        return entity != null && entity.getLocalAdType() != 0;
    }

    public static boolean isLocalAdType1(NewsEntity entity) {
        return entity != null && entity.getLocalAdType() == 1;
    }

    public static boolean isLocalAdType3(NewsEntity entity) {
        return entity != null && entity.getLocalAdType() == 3;
    }

    /**
     * An app download ad (isdownload "1").
     */
    public static boolean isDownloadAd(NewsEntity entity) {
        return entity != null && "1".equals(entity.getIsdownload());
    }

    /**
     * A download ad that the SDK can download itself: it has a DownloadHandler.
     */
    public static boolean isDownloadableAd(NewsEntity entity) {
        // isDownloadAd has already ruled out null, so reading adsObject here cannot throw.
        return isDownloadAd(entity) && entity.adsObject != null;
    }
}
