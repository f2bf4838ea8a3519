package com.fenvenex.shadow.branch.source.adconvert;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.fenvenex.shadow.mediation.api.AdInfo;

public class AppOpenAdConverter {

    /**
     * Always type 1. Nothing is read from the ad itself.
     */
    public static AdInfo convertAppOpenAd(AppOpenAd appOpenAd) {
        AdInfoImpl adInfo = new AdInfoImpl();
        adInfo.setAdType(1);
        return adInfo;
    }
}
