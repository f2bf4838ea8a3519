/*
 * Wraps each native ad the SDK delivers and stores it in the holder shared with the ad listener,
 * so later clicks and impressions reach it. It then reports the ad to the task callback as a
 * one-element list.
 */
package com.fenvenex.shadow.branch.source.adconvert;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.fenvenex.shadow.mediation.source.BaseMaterial;

import java.util.ArrayList;
import java.util.List;

class OnLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final NativeLoadTask task;
    final AdmobNativeLoader.NativeHolder holder;

    OnLoadedListener(NativeLoadTask task, AdmobNativeLoader.NativeHolder holder) {
        this.task = task;
        this.holder = holder;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        AdmobNativeAd nativeAd1 = task.loader.createNativeAd(task.request, nativeAd);
        // Each delivery replaces the holder's ad, so events go to the most recently loaded one.
        holder.ad = nativeAd1;
        List<BaseMaterial> result = new ArrayList<>(1);
        result.add(nativeAd1);
        task.callback.onLoaded(result);
    }
}
