package com.fenvenex.shadow.branch.source.adconvert;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.fenvenex.shadow.mediation.api.AdInfo;

public class RewardedAdConverter {

    /**
     * Always type 2. Nothing is read from the ad itself.
     */
    public static AdInfo convertRewardedAd(RewardedAd rewardedAd) {
        AdInfoImpl adInfo = new AdInfoImpl();
        adInfo.setAdType(2);
        return adInfo;
    }
}
