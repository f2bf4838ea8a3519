// Stand-in for Google Mobile Ads' formats.UnifiedNativeAd (play-services-ads 19.x): a plain image ad made from
// the unit id it was asked for. Impressions and clicks come from the UnifiedNativeAdView it is set on.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class UnifiedNativeAd extends NativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    private final String headline;
    private final String body;
    private final List<Image> images;
    private final Image icon;
    private final AdListener listener;
    private boolean impressed;
    // The SDK's own copy of the ad response (uuid and click action), which the app reads by reflection
    // through these field names.
    private final Response zzdfi = new Response();

    public UnifiedNativeAd(Context context, String unitId, AdListener listener) {
        this.headline = "广告 " + unitId;
        this.body = "广告单元 " + unitId;
        this.images = Collections.singletonList(new Image(context, "image", 640, 360, 0xFFBDBDBD));
        this.icon = new Image(context, "icon", 96, 96, 0xFF90CAF9);
        this.listener = listener;
        try {
            JSONObject click = new JSONObject().put("url", "https://ads.example/click?unit=" + Uri.encode(unitId));
            zzdfi.zzgam = new JSONObject().put("uuid", UUID.randomUUID().toString())
                    .put("tracking_urls_and_actions", new JSONObject().put("click_actions", new JSONArray().put(click)));
        } catch (JSONException ignored) {
        }
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public List<Image> getImages() {
        return images;
    }

    public Image getIcon() {
        return icon;
    }

    public MediaContent getMediaContent() {
        return new MediaContent() {
            @Override
            public boolean hasVideoContent() {
                return false;
            }

            @Override
            public Drawable getMainImage() {
                return images.get(0).getDrawable();
            }
        };
    }

    void recordImpression() {
        if (!impressed) {
            impressed = true;
            if (listener != null) {
                listener.onAdImpression();
            }
        }
    }

    void recordClick() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    private static final class Response {
        private final Response zzgdt = this;
        private final Response zzgbo = this;
        private JSONObject zzgam;
    }
}
