package com.fenvenex.shadow.branch.source.facebook;

import com.fenvenex.shadow.base.ShadowManager;
import com.fenvenex.shadow.branch.source.facebook.nativead.FacebookNativeLoader;
import com.fenvenex.shadow.branch.source.rewardvideo.FacebookRewardLoader;
import com.fenvenex.shadow.mediation.client.AdMediationClient;

public class AdSourceRegistry {

    /**
     * Each generated key maps to one loader; native and reward video sources are registered under
     * different keys.
     */
    public static void registerSources(AdMediationClient client) {
        client.registerLoader(ShadowManager.getInstance().buildLoaderKey(11, 1, 1)
                , new FacebookNativeLoader());
        client.registerLoader(ShadowManager.getInstance().buildLoaderKey(11, 2, 0)
                , new FacebookRewardLoader());
    }

}
