// Stand-in for Facebook Audience Network's RewardedVideoAd (audience-network-sdk 6.x): loads a plain video ad for
// the placement id and plays it once in AudienceNetworkActivity; it is completed when the video has played to its
// end. A loaded ad goes stale after an hour, or once shown.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class RewardedVideoAd implements Ad {
    private final Context context;
    private final String placementId;
    private RewardedVideoAdListener listener;
    private long loadedAt;
    private boolean shown;

    public RewardedVideoAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public RewardedVideoAdLoadConfigBuilder buildLoadAdConfig() {
        return new RewardedVideoAdLoadConfigBuilder();
    }

    public void loadAd(final RewardedVideoLoadAdConfig config) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener = config.listener;
                AdError error = AdError.forPlacement(placementId);
                if (error != null) {
                    listener.onError(RewardedVideoAd.this, error);
                } else {
                    loadedAt = SystemClock.elapsedRealtime();
                    listener.onAdLoaded(RewardedVideoAd.this);
                }
            }
        });
    }

    public boolean isAdInvalidated() {
        return loadedAt == 0 || shown || SystemClock.elapsedRealtime() - loadedAt > 3600_000L;
    }

    public boolean show() {
        if (isAdInvalidated()) {
            return false;
        }
        shown = true;
        AudienceNetworkActivity.start(context, placementId, new AudienceNetworkActivity.Show() {
            @Override
            public void onShown() {
                listener.onLoggingImpression(RewardedVideoAd.this);
            }

            @Override
            public void onClicked() {
                listener.onAdClicked(RewardedVideoAd.this);
            }

            @Override
            public void onPlayed() {
                listener.onRewardedVideoCompleted();
            }

            @Override
            public void onClosed() {
                listener.onRewardedVideoClosed();
            }
        });
        return true;
    }

    public static class RewardedVideoAdLoadConfigBuilder {
        private RewardedVideoAdListener listener;

        public RewardedVideoAdLoadConfigBuilder withAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
            return this;
        }

        public RewardedVideoLoadAdConfig build() {
            return new RewardedVideoLoadAdConfig(listener);
        }
    }

    public static class RewardedVideoLoadAdConfig {
        private final RewardedVideoAdListener listener;

        private RewardedVideoLoadAdConfig(RewardedVideoAdListener listener) {
            this.listener = listener;
        }
    }
}
