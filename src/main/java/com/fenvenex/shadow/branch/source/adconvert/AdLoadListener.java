/*
 * Receives load failure, click and impression events for one native ad request and passes them on.
 * Failures go to the task's load callback. Clicks and impressions go to the ad in the shared
 * holder, and they are dropped while the holder is still empty.
 */
package com.fenvenex.shadow.branch.source.adconvert;

import com.google.android.gms.ads.LoadAdError;
import com.fenvenex.shadow.mediation.source.BaseMaterial;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;

class AdLoadListener extends com.google.android.gms.ads.AdListener {
    final NativeLoadTask task;
    final AdmobNativeLoader.NativeHolder holder;

    AdLoadListener(NativeLoadTask task, AdmobNativeLoader.NativeHolder holder) {
        this.task = task;
        this.holder = holder;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // The SDK's code and message are copied unchanged into the mediation error.
        LoadMaterialError error = new LoadMaterialError(loadAdError.getCode(),
                loadAdError.getMessage());
        task.callback.onFailed(error);
    }

    @Override
    public void onAdClicked() {
        AdmobNativeAd ad = holder.ad;
        if (null != ad) {
            // A click goes through notifyClose, which forwards it to the interaction listener's
            // onAdClick.
            ad.notifyClose();
        }
    }

    @Override
    public void onAdImpression() {
        BaseMaterial ad = holder.ad;
        if (ad != null) {
            // The impression is reported first, and only then is the interaction listener told the
            // ad was shown.
            ad.reportImpression();//增加曝光埋点
            holder.ad.notifyShow();
        }
    }
}
