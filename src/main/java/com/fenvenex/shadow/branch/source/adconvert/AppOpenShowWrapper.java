package com.fenvenex.shadow.branch.source.adconvert;

import com.fenvenex.shadow.mediation.api.AdInfo;
import com.fenvenex.shadow.mediation.api.DownloadListener;
import com.fenvenex.shadow.mediation.source.SplashMaterial;

/**
 * Material handed to onAdReady when the show callback fires. It keeps that callback.
 */
class AppOpenShowWrapper extends SplashMaterial {

    final AppOpenShowCallback showCallback;

    AppOpenShowWrapper(AppOpenShowCallback showCallback, AdInfo adInfo) {
        super(adInfo);
        this.showCallback = showCallback;
    }

    @Override
    public void setDownloadListener(DownloadListener listener) {
    }
}
