// Stand-in for Google Mobile Ads' AdLoader (play-services-ads 19.x): loads one plain native ad for the unit id.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LoadAdError error = LoadAdError.forUnit(builder.unitId);
                if (error != null) {
                    if (builder.adListener != null) {
                        builder.adListener.onAdFailedToLoad(error);
                    }
                } else if (builder.onLoaded != null) {
                    builder.onLoaded.onUnifiedNativeAdLoaded(
                            new UnifiedNativeAd(builder.context, builder.unitId, builder.adListener));
                }
            }
        });
    }

    public static class Builder {
        private final Context context;
        private final String unitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener onLoaded;
        private AdListener adListener;

        public Builder(Context context, String unitId) {
            this.context = context;
            this.unitId = unitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            onLoaded = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        /**
         * The stand-in's ads have no video, so the video options change nothing.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
