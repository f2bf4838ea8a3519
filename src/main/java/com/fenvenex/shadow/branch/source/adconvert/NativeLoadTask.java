/*
 * Runs one native ad request. It builds an SDK ad loader for the placement, with videos starting
 * muted, and attaches two listeners that share one fresh holder. The loaded listener wraps the ad
 * and stores it in the holder. The ad listener reads the holder to forward clicks and impressions,
 * so both listeners must get the same holder. Load results and failures go to the stored callback.
 */
package com.fenvenex.shadow.branch.source.adconvert;

import android.content.Context;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.fenvenex.shadow.mediation.api.LoadCallback;
import com.fenvenex.shadow.mediation.source.AdRequestParams;

class NativeLoadTask implements Runnable {
    final AdmobNativeLoader loader;
    final Context context;
    final AdRequestParams request;
    /**
     * Receives onLoaded with a one-element list or onFailed with the SDK error.
     */
    final LoadCallback callback;

    NativeLoadTask(AdmobNativeLoader loader, Context context,
                   AdRequestParams request, LoadCallback callback) {
        this.loader = loader;
        this.context = context;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Each run gets a new holder, so repeated runs of one task never share an ad.
        final AdmobNativeLoader.NativeHolder holder = new AdmobNativeLoader.NativeHolder();
        AdLoader.Builder builder = new AdLoader.Builder(context, request.placementId);
        builder.forUnifiedNativeAd(new OnLoadedListener(this, holder));
        VideoOptions options = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder()
                .setVideoOptions(options)
                .build();
        builder.withNativeAdOptions(nativeAdOptions);
        AdLoader adLoader = builder
                .withAdListener(new AdLoadListener(this, holder))
                .build();
        AdRequest adRequest = new AdRequest.Builder().build();
        // The request carries no extra settings; results arrive later through the two listeners.
        adLoader.loadAd(adRequest);
    }
}
