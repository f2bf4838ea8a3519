package com.fenvenex.shadow.branch.source.facebook;

import com.fenvenex.shadow.base.ShadowSdk;
import com.fenvenex.shadow.branch.source.facebook.nativead.FacebookNativeLoader;
import com.fenvenex.shadow.branch.source.rewardvideo.FacebookRewardLoader;
import com.fenvenex.shadow.mediation.registry.AdMediationClient;

public class AdSourceRegistry {

    /**
     * Each generated key maps to one loader; native and reward video sources are registered under
     * different keys.
     */
    public static void registerSources(AdMediationClient client) {
        client.register(ShadowSdk.keyGenerator().generate(11, 1, 1)
                , new FacebookNativeLoader());
        client.register(ShadowSdk.keyGenerator().generate(11, 2, 0)
                , new FacebookRewardLoader());
    }

}
