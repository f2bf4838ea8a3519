/*
 * Runs a splash-ad waterfall for one position. load creates a Splash, which walks the position's
 * ordered strategies, skips any whose platform is not registered, and hands the first usable one
 * to that platform's splash loader. Each attempt sends one launch report and at most one finish
 * report. A no-ad answer posts the next attempt to the main thread, while a show or a dismissal is
 * forwarded to the caller's listener. Each Splash holds its own iterator, batch id and try count,
 * so the attempts of one load share them and separate loads do not.
 */
package com.fenvenex.shadow.mediation;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenvenex.shadow.base.ShadowManager;
import com.fenvenex.shadow.mediation.api.AdListener2;
import com.fenvenex.shadow.mediation.api.AdPlatform;
import com.fenvenex.shadow.mediation.api.SplashListener;
import com.fenvenex.shadow.mediation.source.AdRequest2;
import com.fenvenex.shadow.mediation.source.AdRequestParams;
import com.fenvenex.shadow.mediation.source.SplashMaterial;
import com.fenvenex.shadow.mediation.strategy.AdStrategyList;

import java.util.Iterator;
import java.util.UUID;

/**
 * Loads and shows the splash ad of a position: the position's sources are tried in strategy order
 * through the splash loader of each source's platform until one shows. The listener hears of the
 * outcome on the main thread.
 */
public class AdLoader2 {

    /**
     * The position whose strategies are fetched and which every report names; it is fixed per
     * loader, so one AdLoader2 can run several loads of the same position.
     */
    private final String position;

    public AdLoader2(String position) {
        this.position = position;
    }

    public void load(Activity activity, FrameLayout container, AdRequest2 request, AdListener2 listener) {
        // next runs on the caller's thread, so the first platform lookup and the first loadAndShow
        // call happen before load returns; only later attempts are posted to the main thread.
        new Splash(activity, container, request, listener).next();
    }

    private class Splash {
        private final Activity activity;
        private final FrameLayout container;
        private final AdRequest2 request;
        private final AdListener2 listener;
        /**
         * The order is taken once, when the Splash is built, from AdManager.strategies, which
         * passes the position's cache size to the strategy source; running out of entries ends the
         * load with onAdFailed.
         */
        private final Iterator<AdStrategyList.Strategy> strategies = AdManager.getInstance().strategies(position).iterator();
        /**
         * One random id shared by every launch and finish report of this load, so the reports of
         * its attempts can be grouped.
         */
        private final String batch = UUID.randomUUID().toString();
        /**
         * Counts only strategies whose platform is registered: if the first strategy's platform is
         * missing and the second's is present, the first launch reports tries 1.
         */
        private int tries;

        Splash(Activity activity, FrameLayout container, AdRequest2 request, AdListener2 listener) {
            this.activity = activity;
            this.container = container;
            this.request = request;
            this.listener = listener;
        }

        /**
         * Starts the first strategy with a registered platform and returns, leaving the rest for a
         * later no-ad answer; when none remain, including an empty list, onAdFailed is posted.
         */
        void next() {
            while (strategies.hasNext()) {
                AdStrategyList.Strategy strategy = strategies.next();
                AdPlatform platform = AdManager.getClient().getPlatform(strategy.platformId);
                if (platform != null) {
                    tries++;
                    start(platform, strategy);
                    return;
                }
            }
            post(0);
        }

        void start(AdPlatform platform, final AdStrategyList.Strategy strategy) {
            // Shared by the launch and finish reports; the finish report sends the time elapsed
            // since this moment.
            final long startTime = System.currentTimeMillis();
            // Read once, so the launch and finish reports of this attempt carry the same gametype
            // value.
            final String gameType = request.getExtra("gametype");
            AdManager.sendLaunch(strategy, position, batch, tries, gameType, startTime);
            platform.createSplashLoader().loadAndShow(activity, new AdRequestParams(strategy.placementId), container,
                    new SplashListener() {
                        // Stays -1 until onError; finish reports the last code and message onError
                        // gave, or -1 and null if onNoAd arrives without one.
                        private int errorCode = -1;
                        private String errorMessage;
                        // Per attempt: whichever of onNoAd or onAdShow arrives first sends the
                        // only finish report of this attempt.
                        private boolean done;

                        @Override
                        public void onError(int code, String message) {
                            // Only records the error; it neither reports nor moves on, so the
                            // waterfall advances only on onNoAd.
                            errorCode = code;
                            errorMessage = message;
                        }

                        @Override
                        public void onNoAd() {
                            // The next source starts only if this call sent the finish report; a
                            // repeated onNoAd, or one after onAdShow, starts nothing.
                            if (finish(0)) {
                                ShadowManager.getInstance().runOnMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        next();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onAdReady(SplashMaterial material) {
                        }

                        @Override
                        public void onAdShow(ViewGroup container, SplashMaterial material) {
                            // The shown material gets this attempt's position, request, strategy
                            // and batch before its impression is reported.
                            material.setLoadInfo(position, request, strategy, batch);
                            material.reportImpression();
                            // The return value is ignored, so the listener hears onAdShow whether
                            // or not this call sent the finish report.
                            finish(1);
                            post(1);
                        }

                        @Override
                        public void onAdDismiss() {
                            // A dismissal reaches the caller as onAdClose; this class does not
                            // call onAdSkip.
                            post(2);
                        }

                        private boolean finish(int count) {
                            if (done) {
                                return false;
                            }
                            done = true;
                            // count > 0 means success: finish(1) sends code 0 and a null message,
                            // while finish(0) after onError(3, "x") sends 3 and "x". Splash
                            // reports never carry ad info.
                            AdManager.sendFinish(strategy, position, batch, tries, gameType, startTime, count,
                                    count > 0 ? 0 : errorCode, count > 0 ? null : errorMessage, null);
                            return true;
                        }
                    });
        }

        /**
         * Event 0 becomes onAdFailed, 1 becomes onAdShow, and any other value becomes onAdClose;
         * delivery always goes through runOnMain, even when post is already on the main thread.
         */
        void post(final int event) {
            ShadowManager.getInstance().runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (event == 0) {
                        listener.onAdFailed();
                    } else if (event == 1) {
                        listener.onAdShow();
                    } else {
                        listener.onAdClose();
                    }
                }
            });
        }
    }
}
