/*
 * Loads one Audience Network native ad per call and reports it to the mediation callback as a
 * one-item list holding a FacebookNativeAd. A single NativeAdListener handles the load and later
 * events. Load errors become LoadMaterialError. Clicks and impressions go to whatever interaction
 * listener the material holds at that moment.
 */
package com.fenvenex.shadow.branch.source.facebook.nativead;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.fenvenex.shadow.mediation.api.InteractionListener;
import com.fenvenex.shadow.mediation.api.LoadCallback;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;
import com.fenvenex.shadow.mediation.source.AdMaterial;
import com.fenvenex.shadow.mediation.source.AdRequestParams;

import java.util.ArrayList;

public class FacebookNativeLoader implements MaterialLoader<AdMaterial> {

    @Override
    public void load(final Context context, AdRequestParams adRequest, final LoadCallback<AdMaterial> callback) {

        final NativeAd nativeAd = new NativeAd(context, adRequest.placementId);
        final FacebookNativeAd facebookNativeAd = new FacebookNativeAd();
        NativeAdListener adListener = new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                callback.onFailed(new LoadMaterialError(adError.getErrorCode(), adError.getErrorMessage()));
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The loaded ad must be the instance created above; any other ad fails with code
                // -1 rather than binding the wrong one.
                if (nativeAd != ad) {
                    callback.onFailed(new LoadMaterialError(-1, "native ad not same"));
                } else {
                    facebookNativeAd.bindNativeAd(nativeAd);
                    ArrayList list = new ArrayList<>(1);
                    list.add(facebookNativeAd);
                    callback.onLoaded(list);
                }
            }


            @Override
            public void onAdClicked(Ad ad) {
                // The listener is read when the event fires because registerViewForInteraction
                // sets it only after loading; a click before that is dropped.
                InteractionListener impression = facebookNativeAd.getInteractionListener();
                if (impression != null) {
                    impression.onAdClick();
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // The impression is reported to the base material first, then onAdShow runs if a
                // listener is set.
                facebookNativeAd.reportImpression();
                InteractionListener impression = facebookNativeAd.getInteractionListener();
                if (impression != null) {
                    impression.onAdShow();
                }
            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        };
        // The listener is attached through the load config, and loading starts only here, after
        // the listener exists.
        NativeAd.NativeLoadAdConfig nativeLoadAdConfig = nativeAd.buildLoadAdConfig().withAdListener(adListener).build();
        nativeAd.loadAd(nativeLoadAdConfig);

    }


}
