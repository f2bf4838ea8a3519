/*
 * Routes each ClickEvent by its type code to a handler that reports it, forwards it to
 * GdtAdClicker, or opens the ad's target. Most paths end in reportClick, which picks
 * ReportDispatcher or AdEventReporter2 by AdUtils.isLocalAdType1, and for type 2 first bumps the
 * entity's click count. Type 2 events at listed positions go through handleAdClick: unless the
 * entity is local type 3, the click must pass ClickLimiter before it is reported and openAdTarget
 * runs. openAdTarget tries the entity's DownloadHandler steps in a fixed order, then opens a URL
 * or starts a download click. Event data is cast to NewsEntity throughout.
 */
package android.support.shadow.click;

import android.content.Context;
import android.support.shadow.AdContext;
import android.support.shadow.bean.AdLocationInfo;
import android.support.shadow.download.DownloadHandler;
import android.support.shadow.download.bean.ClickInfo;
import android.support.shadow.strategy.ClickLimiter;
import android.support.shadow.utils.AdUtils;
import android.view.View;

import com.android.ots.flavor.gdt.GdtAdClicker;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

public class AdClickHandler {

    /**
     * Null data is dropped here, before any handler runs. A type outside 0 to 7 matches no case
     * and is ignored.
     */
    public static void dispatch(ClickEvent event) {
        if (event.getData() == null) {
            return;
        }
        switch (event.getType()) {
            case 0:
                handleNewsClick(event);
                break;
            case 1:
                handleNewsAdClick(event);
                break;
            case 2:
                handleBrowserClick(event);
                break;
            case 3:
                handleStatisticsClick(event);
                break;
            case 4:
                handleDeepLinkClick(event);
                break;
            case 5:
                handleGdtClick(event);
                break;
            case 6:
                handleDownloadClick(event);
                break;
            case 7:
                handleOtherClick(event);
                break;
        }
    }

    /**
     * Type 0 is reported only when the entity is not local ad type 3; type 3 entities are skipped
     * entirely.
     */
    private static void handleNewsClick(ClickEvent event) {
        NewsEntity newsEntity = (NewsEntity) event.getData();
        if (!AdUtils.isLocalAdType3(newsEntity)) {
            reportClick(event);
        }
    }

    /**
     * Type 1 sends local type 3 entities to GdtAdClicker.click with the event's view, and reports
     * every other entity.
     */
    private static void handleNewsAdClick(ClickEvent event) {
        NewsEntity newsEntity = (NewsEntity) event.getData();
        if (AdUtils.isLocalAdType3(newsEntity)) {
            clickGdt(newsEntity, event.getView());

        } else {
            reportClick(event);
        }
    }

    /**
     * Type 2 is routed by position. Positions -1 through 15, except 5, 11 and 13, take the full ad
     * click path; 44 is only reported; any other position does nothing. For example, position 6
     * reaches handleAdClick while position 5 is dropped.
     */
    private static void handleBrowserClick(ClickEvent event) {
        int position = event.getPosition();
        switch (position) {
            case -1:
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
                handleAdClick(event);
                break;
            case 44:
                reportClick(event);
                break;
            default:
                break;
        }
    }

    /**
     * Types 3, 4, 5 and 6 share one shape. The event is reported first, then NewsEntity data goes
     * to one AdMonitorReporter method: reportShow here, then reportClickMonitor, reportExposure
     * and reportClose.
     */
    private static void handleStatisticsClick(ClickEvent event) {
        reportClick(event);
        if (event.getData() instanceof NewsEntity) {
            AdMonitorReporter.reportShow((NewsEntity) event.getData());
        }
    }

    private static void handleDeepLinkClick(ClickEvent event) {
        reportClick(event);
        if (event.getData() instanceof NewsEntity) {
            AdMonitorReporter.reportClickMonitor((NewsEntity) event.getData());
        }
    }

    private static void handleGdtClick(ClickEvent event) {
        reportClick(event);
        if (event.getData() instanceof NewsEntity) {
            AdMonitorReporter.reportExposure((NewsEntity) event.getData());
        }
    }

    private static void handleDownloadClick(ClickEvent event) {
        reportClick(event);
        if (event.getData() instanceof NewsEntity) {
            AdMonitorReporter.reportClose((NewsEntity) event.getData());
        }
    }

    /**
     * Type 7 is only reported, with no monitor call.
     */
    private static void handleOtherClick(ClickEvent event) {
        reportClick(event);
    }

    /**
     * Local type 3 entities bypass the limiter and reporting and go to
     * GdtAdClicker.clickAlternate. For any other entity, a refused ClickLimiter record returns
     * before reporting, so the report and the opening happen together or not at all.
     */
    private static void handleAdClick(ClickEvent event) {
        NewsEntity newsEntity = (NewsEntity) event.getData();
        if (AdUtils.isLocalAdType3(newsEntity)) {
            clickGdtAlternate(newsEntity, event.getView());
        } else {
            if (!ClickLimiter.getInstance().tryRecordClick(newsEntity)) {
                return;
            }
            reportClick(event);
            openAdTarget(event);
        }
    }

    private static void reportClick(ClickEvent event) {
        if (event.getData() == null) {
            return;
        }
        NewsEntity newsEntity = (NewsEntity) event.getData();
        // only type 2 events count as a click on the entity
        if (event.getType() == 2) {
            newsEntity.increaseClickCount();
        }
        // Local type 1 entities report through ReportDispatcher and all others through
        // AdEventReporter2; both receive the event type and the location info.
        if (AdUtils.isLocalAdType1(newsEntity)) {
            ReportDispatcher.reportAdEvent(event.getType(), newsEntity, event.getLocationInfo());

        } else {
            AdEventReporter2.dispatchAdEvent(event.getType(), newsEntity, event.getLocationInfo());
        }
    }

    private static void openAdTarget(ClickEvent event) {
        NewsEntity newsEntity = (NewsEntity) event.getData();

        // Prefers the context of the event's view and falls back to the global AdContext context
        // when there is no view.
        Context context = null;
        if (event.getView() != null) {
            context = event.getView().getContext();
        } else {
            context = AdContext.getContext();
        }
        // Each DownloadHandler check returns true once it has handled the click, and the first
        // true ends the method. In this order, a running download blocks everything else, and an
        // installed app is opened before a local APK is installed.
        DownloadHandler adsObject = newsEntity == null ? null : newsEntity.adsObject;
        if (adsObject != null && adsObject.isAlreadyDownloading(context)) {
            return;
        }
        if (adsObject != null && adsObject.openInstalledApp(context)) {
            return;
        }

        if (adsObject != null && adsObject.installLocalApk(context)) {
            return;
        }
        // When openDirect is false and AdUtils.isDownloadableAd holds, the ad's URL is opened.
        // Otherwise ads that pass isDownloadAd go to clickDownloadAd, and the rest open their URL.
        if (!event.getOpenDirect() && AdUtils.isDownloadableAd(newsEntity)) {
            AdContext.openUrl(context, newsEntity.getUrl(), newsEntity);
        } else {
            if (AdUtils.isDownloadAd(newsEntity)) {
                AdLocationInfo locationInfo = event.getLocationInfo();
                ClickInfo clickInfo = null;
                // Tap geometry is copied into ClickInfo only when location info exists; otherwise
                // clickDownloadAd receives a null ClickInfo.
                if (locationInfo != null) {
                    clickInfo = new ClickInfo();

                    clickInfo.width = locationInfo.getWidth();
                    clickInfo.height = locationInfo.getHeight();
                    clickInfo.x = locationInfo.getDownX();
                    clickInfo.y = locationInfo.getDownY();
                }
                clickDownloadAd(event.getView(), (NewsEntity) event.getData(), clickInfo);
            } else {
                AdContext.openUrl(context, newsEntity.getUrl(), newsEntity);
            }
        }
    }

    public static void clickGdt(NewsEntity newsEntity, View view) {
        GdtAdClicker.click(newsEntity.getLocalThirdPartyAdEntity(), view, newsEntity);
    }

    /**
     * Takes the same arguments as clickGdt but calls GdtAdClicker.clickAlternate; this is the
     * variant that handleAdClick uses.
     */
    public static void clickGdtAlternate(NewsEntity newsEntity, View view) {
        GdtAdClicker.clickAlternate(newsEntity.getLocalThirdPartyAdEntity(), view, newsEntity);
    }

    public static void clickDownloadAd(View adView, NewsEntity newsEntity, ClickInfo clickInfo) {
        // Does nothing for a null entity or one without adsObject. The handler gets the global
        // AdContext context rather than the view's context.
        DownloadHandler handler = newsEntity == null ? null : newsEntity.adsObject;
        if (handler != null) {
            handler.handleClick(AdContext.getContext(), clickInfo, newsEntity);
        }
    }
}
