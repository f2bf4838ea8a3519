/*
 * Each createSplashLoader call returns a new AdmobAppOpenLoader, so no loader is shared between
 * splash requests.
 */
package com.fenvenex.shadow.branch.source.adconvert;

import com.fenvenex.shadow.mediation.api.AdPlatform;
import com.fenvenex.shadow.mediation.api.SplashLoader;

/**
 * AdMob's splash source: the app-open ad.
 */
public class AdmobPlatform implements AdPlatform {

    @Override
    public SplashLoader createSplashLoader() {
        return new AdmobAppOpenLoader();
    }
}
