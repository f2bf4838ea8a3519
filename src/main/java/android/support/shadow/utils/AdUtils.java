package android.support.shadow.utils;

import android.app.Activity;

import com.pelraria.business.app.base.ActivityCallbacks;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

import java.lang.ref.WeakReference;

/**
 * Ad type checks on NewsEntity (local ad types: 1 DSP ad, 2 union ad, 3 third-party SDK ad), and
 * the activity the SDK opens ad targets over, kept by activityCallback once it is registered.
 */
public class AdUtils {

    private static WeakReference<Activity> topActivity = new WeakReference<>(null);

    public static final ActivityCallbacks.ActivityCallback activityCallback = new ActivityCallbacks.ActivityCallback() {
        @Override
        public void onActivityCreated(Activity activity) {
            topActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityForeground(Activity activity) {
            topActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (topActivity.get() == activity) {
                topActivity = new WeakReference<>(null);
            }
        }
    };

    public static Activity getTopActivity() {
        return topActivity.get();
    }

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
        return isDownloadAd(entity) && entity.adsObject != null;
    }
}
