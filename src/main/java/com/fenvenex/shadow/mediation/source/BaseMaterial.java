/*
 * Common state and reporting for every loaded ad. AdManager fills in the load context through
 * setLoadInfo, and the source calls reportImpression when the ad is seen and sends its events
 * through getInteractionListener. A click on that listener builds a ClickReport from the AdInfo,
 * the strategy, the request's gametype extra, the click count, the time since impression and the
 * last touch-down point, then hands it to ShadowManager. Subclasses swap in an InteractionBridge
 * with a real target so that events are forwarded to the app on the main thread.
 */
package com.fenvenex.shadow.mediation.source;

import com.fenvenex.shadow.base.ShadowManager;
import com.fenvenex.shadow.mediation.AdManager;
import com.fenvenex.shadow.mediation.api.AdInfo;
import com.fenvenex.shadow.mediation.api.DownloadListener;
import com.fenvenex.shadow.mediation.api.InteractionListener;
import com.fenvenex.shadow.mediation.report.ClickReport;
import com.fenvenex.shadow.mediation.report.ReportTask;
import com.fenvenex.shadow.mediation.strategy.AdStrategyList;

/**
 * A loaded ad of any kind. The source reports its events to getInteractionListener(); from the
 * start that is an InteractionBridge, which sends the click report.
 */
public abstract class BaseMaterial {

    /**
     * What the source knew of the ad; reports read its title, URLs and ids, and a null value stops
     * the click report.
     */
    protected AdInfo adInfo;
    private InteractionListener interactionListener;

    private String position;
    private AdRequest2 request;
    private AdStrategyList.Strategy strategy;
    private String batch;
    private boolean fromCache;
    /**
     * Impression time in milliseconds, 0 until reportImpression runs; a click before that reports
     * 0 as its time since impression.
     */
    private long showTime;
    /**
     * Clicks counted on this material; the first click report carries 1.
     */
    private int clickCount;
    /**
     * Last touch-down point in view coordinates, written by BaseNativeMaterial's touch listener
     * and copied into each click report.
     */
    int downX;
    int downY;

    public BaseMaterial(AdInfo adInfo) {
        this.adInfo = adInfo;
        // Starts with a bridge that has no target, so clicks are still reported while no event
        // reaches the app.
        interactionListener = new InteractionBridge(this, null);
    }

    /**
     * Where the material came from, for its reports; set by AdManager when it is loaded.
     */
    public void setLoadInfo(String position, AdRequest2 request, AdStrategyList.Strategy strategy, String batch) {
        this.position = position;
        this.request = request;
        this.strategy = strategy;
        this.batch = batch;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public AdStrategyList.Strategy getStrategy() {
        return strategy;
    }

    /**
     * The ad has been seen.
     */
    public void reportImpression() {
        showTime = System.currentTimeMillis();
    }

    public InteractionListener getInteractionListener() {
        return interactionListener;
    }

    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public boolean isAppDownload() {
        return false;
    }

    /**
     * Only app-download ads have a download state; the sources here have none.
     */
    public void setDownloadListener(DownloadListener listener) {
    }

    private void reportClick() {
        // Both adInfo and strategy must be set, the latter through setLoadInfo, or no report is
        // made; the click count grows only when a report is built.
        if (adInfo == null || strategy == null) {
            return;
        }
        ShadowManager sm = ShadowManager.getInstance();
        long now = System.currentTimeMillis();
        clickCount++;
        // Example: an impression at 10000 ms and a click at 13500 ms give a time since impression
        // of 3500 ms, with the impression time 10000 sent beside it.
        ClickReport report = new ClickReport(AdManager.getInstance().getUrlProvider().getSdkClickUrl(),
                strategy.placementId, position, strategy.sdkName, null, null, adInfo.getClickUrl(),
                adInfo.getTitle(), clickCount, batch, fromCache, adInfo.getId(), adInfo.getAdType(),
                adInfo.getDescription(), adInfo.getImageUrls(), adInfo.getIconUrl(), adInfo.getVideoUrl(), null,
                adInfo.getBrand(), null, adInfo.getAppStoreUrl(), 0, request.getExtra("gametype"), null, null,
                strategy.appId, null, null, null, strategy.adType, null, null, now,
                showTime > 0 ? now - showTime : 0, showTime, downX, downY, null, null, null, null, null, 0,
                null, null, 0);
        sm.execute(new ReportTask(report));
    }

    /**
     * Records the material's events and hands them on to the target on the main thread.
     */
    public static class InteractionBridge implements InteractionListener {

        private final BaseMaterial material;
        private final InteractionListener target;

        public InteractionBridge(BaseMaterial material, InteractionListener target) {
            this.material = material;
            this.target = target;
        }

        @Override
        public void onAdShow() {
            post(0);
        }

        @Override
        public void onAdClick() {
            // The click is reported before forwarding, so it is counted even when the bridge has
            // no target.
            material.reportClick();
            post(1);
        }

        @Override
        public void onAdClose() {
            post(2);
        }

        @Override
        public void onAdShowFailed() {
            post(3);
        }

        /**
         * Events are coded 0 show, 1 click, 2 close, and any other value means show failure; with
         * no target nothing is posted.
         */
        private void post(final int event) {
            if (target == null) {
                return;
            }
            ShadowManager.getInstance().runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (event == 0) {
                        target.onAdShow();
                    } else if (event == 1) {
                        target.onAdClick();
                    } else if (event == 2) {
                        target.onAdClose();
                    } else {
                        target.onAdShowFailed();
                    }
                }
            });
        }
    }
}
