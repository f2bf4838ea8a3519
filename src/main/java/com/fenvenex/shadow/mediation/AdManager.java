/*
 * Entry point of the mediation layer. init stores the config and starts ShadowManager; each load
 * call posts to the main thread, tries the position's cache for immediate requests, then runs a
 * Waterfall over the sources. The cache, the Random and the client registry are shared by all
 * loads, and takeCached, deliver and keep run inside main-thread runnables. Launch and finish
 * reports are built here and handed to ShadowManager.execute; AdLoader2 uses them too. init must
 * come before any load, strategies call or getUrlProvider call, since config stays null until
 * then.
 */
package com.fenvenex.shadow.mediation;

import com.fenvenex.shadow.base.ShadowManager;
import com.fenvenex.shadow.base.UrlProvider;
import com.fenvenex.shadow.mediation.api.AdInfo;
import com.fenvenex.shadow.mediation.api.LoadCallback;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.client.AdMediationClient;
import com.fenvenex.shadow.mediation.listener.AdLoadListener2;
import com.fenvenex.shadow.mediation.report.FinishRequestReport;
import com.fenvenex.shadow.mediation.report.LaunchRequestReport;
import com.fenvenex.shadow.mediation.report.Report;
import com.fenvenex.shadow.mediation.report.ReportTask;
import com.fenvenex.shadow.mediation.source.AdInsertMaterial;
import com.fenvenex.shadow.mediation.source.AdMaterial;
import com.fenvenex.shadow.mediation.source.AdRequest2;
import com.fenvenex.shadow.mediation.source.AdRequestParams;
import com.fenvenex.shadow.mediation.source.BaseMaterial;
import com.fenvenex.shadow.mediation.source.BaseNativeMaterial;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;
import com.fenvenex.shadow.mediation.source.RewardVideoMaterial;
import com.fenvenex.shadow.mediation.strategy.AdStrategyList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Loads ads for a position. The strategy gives the position's sources; they are tried in weighted
 * random order, each through the loader registered for its platform, ad type and sub type, until
 * one returns an ad. Listeners hear of the outcome on the main thread. A material the listener does
 * not use is kept and answers the next load of the position that may use the cache.
 */
public class AdManager {

    /**
     * No registered source could be tried for the position.
     */
    public static final int ERROR_NO_SOURCE = -2;

    /**
     * Created eagerly; the static report methods read its config.
     */
    private static final AdManager INSTANCE = new AdManager();
    /**
     * A single registry for the process, shared by all loads and by AdLoader2; the host fills it
     * through getClient.
     */
    private static final AdMediationClient CLIENT = new AdMediationClient();

    /**
     * Null until init; getUrlProvider, strategies and both report methods dereference it.
     */
    private AdMediationConfig config;
    /**
     * Per position, materials that a listener declined or that came after the first of a load's
     * results, in the order they were added. Lists mix types, so takeCached filters by class; a
     * list is created on the first keep and afterwards only emptied, never removed.
     */
    private final Map<String, LinkedList<Object>> cache = new HashMap<>();
    /**
     * One Random, handed to AdStrategyList.order on every load.
     */
    private final Random random = new Random();

    public static void init(AdMediationConfig config) {
        INSTANCE.config = config;
        ShadowManager.getInstance().init(config.application, config.appInfo, config.httpStack, config.imageLoader);
    }

    public static AdMediationClient getClient() {
        return CLIENT;
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public UrlProvider getUrlProvider() {
        return config.urlProvider;
    }

    /**
     * A new loader on each call; it holds nothing but the position.
     */
    public AdLoader2 getLoader(String position) {
        return new AdLoader2(position);
    }

    public void loadMaterial(String position, AdRequest2 request, AdLoadListener2<AdMaterial> listener) {
        load(position, request, listener, AdMaterial.class);
    }

    public void loadRewardVideo(String position, AdRequest2 request, AdLoadListener2<RewardVideoMaterial> listener) {
        load(position, request, listener, RewardVideoMaterial.class);
    }

    public void loadInsertMaterial(String position, AdRequest2 request, AdLoadListener2<AdInsertMaterial> listener) {
        load(position, request, listener, AdInsertMaterial.class);
    }

    /**
     * The position's sources in the order to try them.
     */
    List<AdStrategyList.Strategy> strategies(String position) {
        // For example, two cached materials for the position lead to getStrategy(position, 2); a
        // position with no list gives 0.
        LinkedList<Object> cached = cache.get(position);
        AdStrategyList list = config.strategySource.getStrategy(position, cached == null ? 0 : cached.size());
        // A null list becomes an empty order, which makes a Waterfall fail with ERROR_NO_SOURCE
        // and makes AdLoader2 fail at once.
        return list == null ? new ArrayList<AdStrategyList.Strategy>() : list.order(random);
    }

    private <T> void load(final String position, final AdRequest2 request, final AdLoadListener2<T> listener,
                          final Class<T> type) {
        // All work is posted to the main thread, so listeners are called and the cache is used
        // there whatever thread calls load.
        ShadowManager.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                // Only immediate requests take from the cache; other requests always start a fresh
                // waterfall, although any material their listener declines is still cached.
                if (request.isImmediate()) {
                    T material = takeCached(position, type);
                    if (material != null) {
                        deliver(position, material, listener);
                        return;
                    }
                }
                // No error yet: if no source can be started, the listener gets ERROR_NO_SOURCE.
                new Waterfall<>(position, request, listener, type).next(null);
            }
        });
    }

    /**
     * Scans oldest first. An expired native material is removed as it is passed and is never
     * returned, because the expiry check comes before the type check. The first material of the
     * type is removed, marked as from cache and returned, and materials of other types stay in
     * place. For [A expired native, B of another type, C of the type], A is removed, B is kept and
     * C is returned.
     */
    private <T> T takeCached(String position, Class<T> type) {
        LinkedList<Object> list = cache.get(position);
        if (list == null) {
            return null;
        }
        for (Iterator<Object> it = list.iterator(); it.hasNext(); ) {
            Object material = it.next();
            if (material instanceof BaseNativeMaterial && ((BaseNativeMaterial) material).isExpired()) {
                it.remove();
            } else if (type.isInstance(material)) {
                it.remove();
                if (material instanceof BaseMaterial) {
                    ((BaseMaterial) material).setFromCache(true);
                }
                return type.cast(material);
            }
        }
        return null;
    }

    private <T> void deliver(String position, T material, AdLoadListener2<T> listener) {
        // false means the listener did not use the material, so it goes to the end of the
        // position's cache list.
        if (!listener.onLoaded(material)) {
            keep(position, material);
        }
    }

    private void keep(String position, Object material) {
        LinkedList<Object> list = cache.get(position);
        if (list == null) {
            list = new LinkedList<>();
            cache.put(position, list);
        }
        list.add(material);
    }

    /**
     * The request's gametype extra, which both reports carry.
     */
    private static String extra(AdRequest2 request) {
        return request.getExtra("gametype");
    }

    /**
     * One load: tries the position's sources one after another.
     */
    private class Waterfall<T> {
        private final String position;
        private final AdRequest2 request;
        private final AdLoadListener2<T> listener;
        private final Class<T> type;
        /**
         * Fixed at construction, using the cache count of that moment.
         */
        private final Iterator<AdStrategyList.Strategy> strategies;
        private final String batch = UUID.randomUUID().toString();
        /**
         * Counts only sources actually started; strategies skipped for ad type or for a missing
         * loader are not counted.
         */
        private int tries;

        Waterfall(String position, AdRequest2 request, AdLoadListener2<T> listener, Class<T> type) {
            this.position = position;
            this.request = request;
            this.listener = listener;
            this.type = type;
            this.strategies = strategies(position).iterator();
        }

        /**
         * lastError is the error of the source that just failed; when no source is left, the
         * listener gets that error rather than the generic one.
         */
        void next(LoadMaterialError lastError) {
            while (strategies.hasNext()) {
                AdStrategyList.Strategy strategy = strategies.next();
                // A positive request ad type keeps only matching strategies: type 2 skips
                // strategies of type 1 or 3, while a type of 0 or less tries them all.
                if (request.getAdType() > 0 && strategy.adType != request.getAdType()) {
                    continue;
                }
                // The key combines platform id, ad type and sub type; a strategy with no
                // registered loader is skipped without any report.
                MaterialLoader<?> loader = CLIENT.getLoader(
                        ShadowManager.getInstance().buildLoaderKey(strategy.platformId, strategy.adType, strategy.subType));
                if (loader != null) {
                    tries++;
                    start(loader, strategy);
                    return;
                }
            }
            // Reached only from main-thread runnables (load's runnable and the posted callbacks),
            // so onError is called on the main thread, once per load.
            listener.onError(lastError != null ? lastError
                    : new LoadMaterialError(ERROR_NO_SOURCE, "no ad source for " + position));
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private void start(MaterialLoader loader, final AdStrategyList.Strategy strategy) {
            final long startTime = System.currentTimeMillis();
            sendLaunch(strategy, position, batch, tries, extra(request), startTime);
            // The loader's material type is not known here, so raw types are used and loaded
            // filters the results by class; the context is always the application.
            loader.load(config.application, new AdRequestParams(strategy.placementId), new LoadCallback() {
                // Per attempt: both answers are posted to the main thread and only the first one
                // is acted on, so a late or repeated answer neither reports nor advances the
                // waterfall.
                private boolean done;

                @Override
                public void onLoaded(final List materials) {
                    ShadowManager.getInstance().runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (!done) {
                                done = true;
                                loaded(strategy, startTime, materials);
                            }
                        }
                    });
                }

                @Override
                public void onFailed(final LoadMaterialError error) {
                    ShadowManager.getInstance().runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (!done) {
                                done = true;
                                finish(strategy, startTime, 0, error, null);
                                next(error);
                            }
                        }
                    });
                }
            });
        }

        /**
         * Keeps the results of the requested type and tags each BaseMaterial with this load's
         * info, silently dropping the rest. A null or fully filtered list counts as a failure with
         * code -1 and moves on to the next source. Otherwise the finish report carries the usable
         * count and the first material's info, the extras are cached, and the first one is
         * delivered: for 3 results of which 2 are usable, it reports 2, caches the second and
         * delivers the first.
         */
        private void loaded(AdStrategyList.Strategy strategy, long startTime, List<?> materials) {
            List<T> usable = new ArrayList<>();
            if (materials != null) {
                for (Object material : materials) {
                    if (type.isInstance(material)) {
                        if (material instanceof BaseMaterial) {
                            ((BaseMaterial) material).setLoadInfo(position, request, strategy, batch);
                        }
                        usable.add(type.cast(material));
                    }
                }
            }
            if (usable.isEmpty()) {
                LoadMaterialError error = new LoadMaterialError(-1, "no ad from " + strategy.sdkName);
                finish(strategy, startTime, 0, error, null);
                next(error);
                return;
            }
            Object first = usable.get(0);
            // The report is sent before the listener sees the material.
            finish(strategy, startTime, usable.size(), null,
                    first instanceof BaseMaterial ? ((BaseMaterial) first).getAdInfo() : null);
            // Extras are cached before delivery, so a declined first material lands behind them in
            // the cache.
            for (int i = 1; i < usable.size(); i++) {
                keep(position, usable.get(i));
            }
            deliver(position, usable.get(0), listener);
        }

        private void finish(AdStrategyList.Strategy strategy, long startTime, int count, LoadMaterialError error,
                            AdInfo info) {
            // A null error means success: code 0 and a null message.
            sendFinish(strategy, position, batch, tries, extra(request), startTime, count,
                    error == null ? 0 : error.getCode(), error == null ? null : error.getMessage(), info);
        }
    }

    /**
     * The report that a source of the position is asked for an ad.
     */
    static void sendLaunch(AdStrategyList.Strategy strategy, String position, String batch, int tries, String gameType,
                           long startTime) {
        // Sent to the URL provider's new-request URL; the strategy's adCount, appId and adType
        // come along with the load's batch and try number.
        send(new LaunchRequestReport(INSTANCE.config.urlProvider.getSdkNewRequestUrl(), strategy.placementId, position,
                strategy.adCount, strategy.sdkName, batch, tries, gameType, null, null, null,
                strategy.appId, null, null, null, strategy.adType, startTime, 0, null, null));
    }

    /**
     * The report of what the source answered: count ads (0 with the error), the first one's info.
     */
    static void sendFinish(AdStrategyList.Strategy strategy, String position, String batch, int tries, String gameType,
                           long startTime, int count, int errorCode, String errorMessage, AdInfo info) {
        // The same now gives both the duration and the report time: a start at 1000 and a now of
        // 1350 reports 350.
        long now = System.currentTimeMillis();
        send(new FinishRequestReport(INSTANCE.config.urlProvider.getSdkReturnUrl(), strategy.placementId, position,
                strategy.adCount, strategy.sdkName, count, now - startTime, batch, startTime, errorCode, errorMessage,
                gameType, null, null, null, null, strategy.appId, null, info == null ? null : info.getClickUrl(),
                info == null ? null : info.getTitle(), info == null ? null : info.getId(),
                info == null ? null : info.getBrand(), strategy.adType, now, "0", tries, 0, null, null));
    }

    private static void send(Report report) {
        // Fire and forget: the report runs through ShadowManager.execute, and callers do not wait
        // for it.
        ShadowManager.getInstance().execute(new ReportTask(report));
    }
}
