package com.fenvenex.shadow.branch.source.adconvert;

import com.fenvenex.shadow.base.ShadowManager;
import com.fenvenex.shadow.mediation.client.AdMediationClient;

public class AdmobLoaderRegistry {

    public static void register(AdMediationClient mediationClient) {
        // Both loaders and the platform object are registered under platform id 12, and each
        // loader key is built from that id plus two further numbers.
        mediationClient.registerLoader(ShadowManager.getInstance().buildLoaderKey(12, 1, 1), new AdmobNativeLoader());
        mediationClient.registerLoader(ShadowManager.getInstance().buildLoaderKey(12, 2, 0), new AdmobRewardLoader());
        mediationClient.registerPlatform(12, new AdmobPlatform());
    }
}
