/*
 * Splash material handed to the listener's onAdReady when an app-open ad finishes loading. It
 * keeps the load callback that created it and ignores download listeners.
 */
package com.fenvenex.shadow.branch.source.adconvert;

import com.fenvenex.shadow.mediation.api.AdInfo;
import com.fenvenex.shadow.mediation.api.DownloadListener;
import com.fenvenex.shadow.mediation.source.SplashMaterial;

class AppOpenAdWrapper extends SplashMaterial {

    final AppOpenLoadCallback loadCallback;

    AppOpenAdWrapper(AppOpenLoadCallback loadCallback, AdInfo adInfo) {
        super(adInfo);
        this.loadCallback = loadCallback;
    }

    @Override
    public void setDownloadListener(DownloadListener listener) {
    }
}
