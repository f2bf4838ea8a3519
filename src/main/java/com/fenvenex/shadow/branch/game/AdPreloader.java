/*
 * Warms the mediation layer by firing ad loads through AdManager without showing anything. The
 * public preload methods only delegate to private loaders. Each loader builds an AdRequest2 with a
 * position name and the game type as the "gametype" extra. Both listeners return false from
 * onLoaded and ignore errors, so nothing here acts on the result.
 */
package com.fenvenex.shadow.branch.game;

import com.pelraria.business.AppContext;
import com.pelraria.lib.common.utils.DisplayUtils;
import com.fenvenex.shadow.mediation.AdManager;
import com.fenvenex.shadow.mediation.listener.AdLoadListener2;
import com.fenvenex.shadow.mediation.source.AdRequest2;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;
import com.fenvenex.shadow.mediation.source.AdMaterial;
import com.fenvenex.shadow.mediation.source.RewardVideoMaterial;

public class AdPreloader {

    public static void preloadBigNormal(String gameType, int margin) {
        loadBigNormal(gameType, margin);
    }

    public static void preloadRewardVideo(String gameType) {
        loadRewardVideo(gameType);
    }

    private static void loadBigNormal(final String gameType, final int margin) {

        AdRequest2 adRequest = new AdRequest2();
        adRequest.setPosition("bignormal");
        // Width is screen width minus the margin on both sides; a 1080 px screen with margin 40
        // gives 1000. SettleAdController passes its computed side margin to showAd the same way.
        adRequest.setWidth(DisplayUtils.getScreenWidth(AppContext.getContext()) - margin * 2);
        adRequest.putExtra("gametype", gameType);
        AdManager.getInstance().loadMaterial(adRequest.getPosition(), adRequest, new AdLoadListener2<AdMaterial>() {
            @Override
            public boolean onLoaded(AdMaterial materialSource) {
                return false;
            }

            @Override
            public void onError(LoadMaterialError loadMaterialError) {
            }
        });

    }

    private static void loadRewardVideo(final String gameType) {
        AdRequest2 request = new AdRequest2();
        // Reward video requests set ad type 2 and use the same position string as the
        // loadRewardVideo key. RewardVideoBridge builds this request too, with setImmediate(true)
        // added.
        request.setAdType(2);
        request.setPosition("rewardvideonormal");
        request.putExtra("gametype", gameType);

        AdManager.getInstance().loadRewardVideo("rewardvideonormal", request, new AdLoadListener2<RewardVideoMaterial>() {
            @Override
            public boolean onLoaded(RewardVideoMaterial rewardVideo) {
                return false;
            }

            @Override
            public void onError(LoadMaterialError loadMaterialError) {
            }
        });

    }
}
