/*
 * Registers this source's loaders with a MediationAd. Five loaders are stored under keys built by
 * AdManager.makeSourceKey, all with first argument 7 and differing second and third arguments.
 * DrawFeedLoader is registered as the default loader for 7. Every call creates new loader
 * instances, and register has to run before the mediation layer looks up these keys.
 */
package com.fenvenex.shadow.branch.source.juhe;

import com.fenvenex.shadow.base.AdManager;
import com.fenvenex.shadow.branch.source.juhe.banner.BannerLoader;
import com.fenvenex.shadow.branch.source.juhe.splash.SplashLoader;
import com.fenvenex.shadow.branch.source.juhe.reward.RewardVideoLoader;
import com.fenvenex.shadow.branch.source.juhe.nativead.NativeFeedLoader;
import com.fenvenex.shadow.mediation.core.MediationAd;

public class JuheSourceRegistry {

    public static void register(MediationAd mediationy) {
        mediationy.registerLoader(AdManager.getInstance().makeSourceKey(7, 1, 1), new SplashLoader());
        mediationy.registerLoader(AdManager.getInstance().makeSourceKey(7, 2, 0), new RewardVideoLoader());
        mediationy.registerLoader(AdManager.getInstance().makeSourceKey(7, 6, 3), new NativeFeedLoader());
        mediationy.registerLoader(AdManager.getInstance().makeSourceKey(7, 4, 0), new BannerLoader());
        mediationy.registerLoader(AdManager.getInstance().makeSourceKey(7, 5, 0), new com.fenvenex.shadow.branch.source.juhe.interstitial.InterstitialLoader());
        mediationy.registerDefaultLoader(7, new com.fenvenex.shadow.branch.source.juhe.draw.DrawFeedLoader());
    }
}
