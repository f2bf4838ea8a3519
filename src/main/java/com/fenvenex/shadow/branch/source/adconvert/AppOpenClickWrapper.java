/*
 * Splash material passed with the container to the listener's onAdShow once the ad is shown full
 * screen. It keeps the show callback that created it and ignores download listeners.
 */
package com.fenvenex.shadow.branch.source.adconvert;

import com.fenvenex.shadow.mediation.api.AdInfo;
import com.fenvenex.shadow.mediation.api.DownloadListener;
import com.fenvenex.shadow.mediation.source.SplashMaterial;

class AppOpenClickWrapper extends SplashMaterial {

    final AppOpenShowCallback showCallback;

    AppOpenClickWrapper(AppOpenShowCallback showCallback, AdInfo adInfo) {
        super(adInfo);
        this.showCallback = showCallback;
    }

    @Override
    public void setDownloadListener(DownloadListener listener) {

    }
}
