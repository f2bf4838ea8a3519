// Stand-in for the com.talmetec aggregator SDK's AdRequest: a banner drawn into the container it is given (title
// with the code id, a placeholder picture, a close mark), or a list of plain native ads for the code id, video ads
// when the request carries video settings. An empty code id, or one with blanks in it, gets no ad.
package com.talmetec.sdk.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmetec.sdk.client.banner.BannerAdListener;
import com.talmetec.sdk.client.feedlist.FeedListNativeAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdRequest {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private String codeId;
    private ViewGroup container;
    private int count = 1;
    private VideoSettings videoSettings;
    private final Map<String, Integer> parameters = new HashMap<>();

    private AdRequest(Context context) {
        this.context = context;
    }

    private AdError checkCodeId() {
        if (codeId == null || codeId.isEmpty() || codeId.matches(".*\\s.*")) {
            return new AdError(5004, "no ad for code id " + codeId);
        }
        return null;
    }

    public void loadBannerAd(final BannerAdListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                AdError error = checkCodeId();
                if (error == null && container == null) {
                    error = new AdError(4001, "no ad container");
                }
                if (error != null) {
                    listener.onAdError(error);
                    return;
                }
                final LinearLayout banner = new LinearLayout(context);
                View picture = new View(context);
                picture.setBackgroundColor(0xFFBDBDBD);
                banner.addView(picture, new LinearLayout.LayoutParams(120, 120));
                TextView title = new TextView(context);
                title.setText("广告 " + codeId);
                banner.addView(title);
                TextView close = new TextView(context);
                close.setText("×");
                banner.addView(close);
                banner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClicked();
                    }
                });
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        container.removeView(banner);
                        listener.onAdDismissed();
                    }
                });
                container.addView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                listener.onAdShow();
                listener.onAdExposure();
            }
        });
    }

    public void loadFeedListNativeAd(final FeedListNativeAdListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                AdError error = checkCodeId();
                if (error != null) {
                    listener.onAdError(error);
                    return;
                }
                List<NativeAdData> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, count); i++) {
                    ads.add(new NativeAdData(codeId, videoSettings != null));
                }
                listener.onAdLoaded(ads);
            }
        });
    }

    public static class Builder {
        private final AdRequest request;

        public Builder(Context context) {
            request = new AdRequest(context);
        }

        public Builder setCodeId(String codeId) {
            request.codeId = codeId;
            return this;
        }

        public Builder setAdContainer(ViewGroup container) {
            request.container = container;
            return this;
        }

        public Builder appendParameter(String key, int value) {
            request.parameters.put(key, value);
            return this;
        }

        public Builder setAdRequestCount(int count) {
            request.count = count;
            return this;
        }

        public Builder setVideoSettings(VideoSettings settings) {
            request.videoSettings = settings;
            return this;
        }

        public AdRequest build() {
            return request;
        }
    }
}
