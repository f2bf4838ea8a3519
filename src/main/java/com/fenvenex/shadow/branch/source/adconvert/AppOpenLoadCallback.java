/*
 * Handles the result of one app-open ad load and holds the listener, activity and container that
 * the show callback reads later. When a listener exists, the error or readiness report is always
 * sent. The no-ad notice and the show itself are skipped once the loader has been dismissed.
 */
package com.fenvenex.shadow.branch.source.adconvert;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.fenvenex.shadow.mediation.api.SplashListener;

class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    final AdmobAppOpenLoader loader;
    final SplashListener callback;
    final Activity activity;
    final ViewGroup container;

    AppOpenLoadCallback(AdmobAppOpenLoader loader, SplashListener callback,
                        Activity activity, ViewGroup container) {
        this.loader = loader;
        this.callback = callback;
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
        if (null != callback) {
            // The error details go out even when the caller has already dismissed the loader.
            callback.onError(loadAdError.getCode(), loadAdError.getMessage());
        }
        if (loader.dismissed) return;//调用方已自行关闭
        if (callback != null) {
            callback.onNoAd();
        }
    }

    @Override
    public void onAppOpenAdLoaded(AppOpenAd appOpenAd) {
        if (null != callback) {
            AppOpenAdWrapper adWrapper =
                    new AppOpenAdWrapper(this, AppOpenAdConverter.convertAppOpenAd(appOpenAd));
            callback.onAdReady(adWrapper);
        }
        if (loader.dismissed) return;//调用方已自行关闭
        // Shows in the activity given to loadAndShow; the show callback keeps this object to reach
        // the listener, the container and the loader's flag.
        appOpenAd.show(activity, new AppOpenShowCallback(this, appOpenAd));
    }
}
