/*
 * Static entry points that wrap ad data in a ClickEvent with a fixed type code and pass it to
 * AdClickHandler.dispatch. reportEvent builds type 0, reportViewEvent type 1 and
 * reportViewLocation type 2. The NewsEntity-only methods build types 3 to 7 and take their
 * position from getLocalAdPosition. The first three methods drop null data and any NewsEntity that
 * AdUtils.hasLocalAdType rejects, so only local ad entities reach the handler through them.
 */
package android.support.shadow.click;

import android.support.shadow.bean.AdLocationInfo;
import android.support.shadow.model.AdLocationProvider;
import android.support.shadow.utils.AdUtils;
import android.view.View;

import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

import java.util.HashMap;
import java.util.List;

/**
 * 分发点击上报事件
 */
public class AdEventReporter {
    final static HashMap<Integer, List<ClickEvent>> pendingEvents = new HashMap<>();

    /**
     * Builds a type 0 event with no view and no location.
     */
    public static void reportEvent(int position, Object data) {
        if (data == null) {
            return;
        }
        if (data instanceof NewsEntity && !AdUtils.hasLocalAdType((NewsEntity) data)) {
            return;
        }
        ClickEvent event = new ClickEvent(0, position, null, null, data);
        AdClickHandler.dispatch(event);
    }

    public static void reportViewEvent(final int position,
                                       final View view,
                                       final AdLocationProvider locationProvider,
                                       final Object data) {
        if (data == null) {
            return;
        }
        if (data instanceof NewsEntity && !AdUtils.hasLocalAdType((NewsEntity) data)) {
            return;
        }

        if (view != null) {
            // With a view, both reading the location and dispatching are queued through view.post,
            // so they run later on the view's UI thread rather than inside this call. The
            // parameters are final because the anonymous Runnable captures them.
            view.post(new Runnable() {
                @Override
                public void run() {
                    AdLocationInfo locationInfo = null;
                    if (locationProvider != null) {
                        locationInfo = locationProvider.getLocationInfo();
                    }
                    ClickEvent event = new ClickEvent(1, position, view, locationInfo, data);
                    AdClickHandler.dispatch(event);
                }
            });
        } else {
            // Without a view, the location is read and the event dispatched at once on the calling
            // thread.
            AdLocationInfo locationInfo = null;
            if (locationProvider != null) {
                locationInfo = locationProvider.getLocationInfo();
            }
            ClickEvent event = new ClickEvent(1, position, view, locationInfo, data);
            AdClickHandler.dispatch(event);
        }

    }

    public static void reportViewLocation(int position,
                                          View view,
                                          AdLocationInfo locationInfo,
                                          Object data) {
        if (data == null) {
            return;
        }
        if (data instanceof NewsEntity && !AdUtils.hasLocalAdType((NewsEntity) data)) {
            return;
        }
        // Uses the six-argument constructor with openDirect false, which lets openAdTarget open a
        // downloadable ad's URL instead of starting its download.
        ClickEvent event = new ClickEvent(2, position, view, locationInfo, data, false);
        AdClickHandler.dispatch(event);
    }

    /**
     * From here on, the methods only check for null. They skip the hasLocalAdType filter and
     * always use the entity's own local ad position.
     */
    public static void reportShow(NewsEntity newsEntity) {
        if (newsEntity == null) {
            return;
        }
        ClickEvent event = new ClickEvent(3, newsEntity.getLocalAdPosition(), null, null, newsEntity);
        AdClickHandler.dispatch(event);
    }

    public static void reportClickEntity(NewsEntity newsEntity) {
        if (newsEntity == null) {
            return;
        }
        ClickEvent event = new ClickEvent(4, newsEntity.getLocalAdPosition(), null, null, newsEntity);
        AdClickHandler.dispatch(event);
    }

    public static void reportExposure(NewsEntity newsEntity) {
        if (newsEntity == null) {
            return;
        }
        ClickEvent event = new ClickEvent(5, newsEntity.getLocalAdPosition(), null, null, newsEntity);
        AdClickHandler.dispatch(event);
    }

    public static void reportClose(NewsEntity newsEntity) {
        if (newsEntity == null) {
            return;
        }
        ClickEvent event = new ClickEvent(6, newsEntity.getLocalAdPosition(), null, null, newsEntity);
        AdClickHandler.dispatch(event);
    }

    public static void reportComplete(NewsEntity newsEntity) {
        if (newsEntity == null) {
            return;
        }
        ClickEvent event = new ClickEvent(7, newsEntity.getLocalAdPosition(), null, null, newsEntity);
        AdClickHandler.dispatch(event);
    }
}
