// Stand-in for Facebook Audience Network's NativeAd (audience-network-sdk 6.x): loads a plain image ad for the
// placement id; once registered it fills the media and icon views, reports taps on the click views as clicks and
// one impression once the ad's view is on screen. A loaded ad goes stale after an hour, as the SDK's do.
package com.facebook.ads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {

    public enum AdCreativeType {
        IMAGE, VIDEO
    }

    private final String placementId;
    private NativeAdListener listener;
    private long loadedAt;
    private boolean impressed;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public void loadAd(final NativeLoadAdConfig config) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener = config.listener;
                AdError error = AdError.forPlacement(placementId);
                if (error != null) {
                    listener.onError(NativeAd.this, error);
                } else {
                    loadedAt = SystemClock.elapsedRealtime();
                    listener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public boolean isAdInvalidated() {
        return loadedAt == 0 || SystemClock.elapsedRealtime() - loadedAt > 3600_000L;
    }

    public String getAdvertiserName() {
        return "广告 " + placementId;
    }

    public String getAdBodyText() {
        return "广告位 " + placementId;
    }

    public AdCreativeType getAdCreativeType() {
        return AdCreativeType.IMAGE;
    }

    public void registerViewForInteraction(final View view, MediaView mediaView, ImageView iconView,
                                           List<View> clickViews) {
        if (mediaView != null) {
            mediaView.removeAllViews();
            View picture = new View(mediaView.getContext());
            picture.setBackgroundColor(0xFFBDBDBD);
            mediaView.addView(picture, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 360));
        }
        if (iconView != null) {
            iconView.setImageDrawable(new ColorDrawable(0xFF90CAF9));
        }
        if (clickViews != null) {
            for (View clickView : clickViews) {
                clickView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClicked(NativeAd.this);
                    }
                });
            }
        }
        if (view != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (!impressed && view.isAttachedToWindow()) {
                        impressed = true;
                        listener.onLoggingImpression(NativeAd.this);
                    }
                }
            });
        }
    }

    public static class NativeAdLoadConfigBuilder {
        private NativeAdListener listener;

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(listener);
        }
    }

    public static class NativeLoadAdConfig {
        private final NativeAdListener listener;

        private NativeLoadAdConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }
}
