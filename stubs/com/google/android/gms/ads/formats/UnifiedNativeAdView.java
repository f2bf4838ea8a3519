// Stand-in for Google Mobile Ads' formats.UnifiedNativeAdView (play-services-ads 19.x): the ad's views report a
// click when tapped, and the ad reports one impression once the view is on screen.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    private final View[] assetViews = new View[6];
    private UnifiedNativeAd nativeAd;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {
        assetViews[0] = view;
    }

    public void setIconView(View view) {
        assetViews[1] = view;
    }

    public void setBodyView(View view) {
        assetViews[2] = view;
    }

    public void setImageView(View view) {
        assetViews[3] = view;
    }

    public void setCallToActionView(View view) {
        assetViews[4] = view;
    }

    public void setMediaView(MediaView view) {
        assetViews[5] = view;
    }

    public void setNativeAd(final UnifiedNativeAd ad) {
        nativeAd = ad;
        for (View view : assetViews) {
            if (view != null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ad.recordClick();
                    }
                });
            }
        }
        if (isAttachedToWindow()) {
            postImpression();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postImpression();
    }

    private void postImpression() {
        final UnifiedNativeAd ad = nativeAd;
        if (ad != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    ad.recordImpression();
                }
            });
        }
    }
}
