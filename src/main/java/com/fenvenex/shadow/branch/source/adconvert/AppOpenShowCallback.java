/*
 * Turns the SDK's full-screen events for one shown app-open ad into splash listener calls. It
 * reaches the listener, container and dismissed flag through the load callback. Each event checks
 * the flag when it fires, so dismissing mid-show suppresses later show, no-ad and dismiss notices.
 * Error and readiness reports still go out.
 */
package com.fenvenex.shadow.branch.source.adconvert;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

class AppOpenShowCallback extends FullScreenContentCallback {

    final AppOpenLoadCallback loadCallback;
    final AppOpenAd ad;

    AppOpenShowCallback(AppOpenLoadCallback loadCallback, AppOpenAd ad) {
        this.loadCallback = loadCallback;
        this.ad = ad;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        if (null != loadCallback.callback) {
            // The listener gets onAdReady a second time here, now with a show wrapper, before
            // onAdShow.
            AppOpenShowWrapper showWrapper =
                    new AppOpenShowWrapper(this, AppOpenAdConverter.convertAppOpenAd(ad));
            loadCallback.callback.onAdReady(showWrapper);
        }
        if (loadCallback.loader.dismissed) return;//调用方已自行关闭
        if (loadCallback.callback != null) {
            AppOpenClickWrapper appOpenClickWrapper =
                    new AppOpenClickWrapper(this, AppOpenAdConverter.convertAppOpenAd(ad));
            // onAdShow receives the container from the original loadAndShow call.
            loadCallback.callback.onAdShow(loadCallback.container, appOpenClickWrapper);
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        if (null != loadCallback.callback) {
            loadCallback.callback.onError(adError.getCode(), adError.getMessage());
        }
        if (loadCallback.loader.dismissed) return;//调用方已自行关闭
        if (loadCallback.callback != null) {
            loadCallback.callback.onNoAd();
        }
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Once the loader is dismissed, nothing reaches the listener from this event.
        if (loadCallback.loader.dismissed) return;//调用方已自行关闭
        if (loadCallback.callback != null) {
            loadCallback.callback.onAdDismiss();
        }
    }
}
