// Stand-in for Google Mobile Ads' RewardedAd (play-services-ads 19.x): loads a plain video ad for the unit id and
// plays it in AdActivity; the reward is earned when the video has played to its end.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class RewardedAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String unitId;
    private boolean loaded;
    private boolean shown;

    public RewardedAd(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void loadAd(AdRequest request, final RewardedAdLoadCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                LoadAdError error = LoadAdError.forUnit(unitId);
                if (error != null) {
                    callback.onRewardedAdFailedToLoad(error);
                } else {
                    loaded = true;
                    callback.onRewardedAdLoaded();
                }
            }
        });
    }

    public void show(Activity activity, final RewardedAdCallback callback) {
        AdActivity.Show show = new AdActivity.Show(unitId, true) {
            @Override
            protected void onShown() {
                callback.onRewardedAdOpened();
            }

            @Override
            protected void onPlayed() {
                callback.onUserEarnedReward(new RewardItem() {
                });
            }

            @Override
            protected void onClosed() {
                callback.onRewardedAdClosed();
            }
        };
        // Error codes as the SDK's: 1 ad reused, 2 not ready, 3 app not in the foreground.
        final int code = shown ? 1 : !loaded ? 2 : 3;
        if (shown || !loaded || !show.start(activity)) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onRewardedAdFailedToShow(new AdError(code, "The rewarded ad could not be shown.",
                            "com.google.android.gms.ads"));
                }
            });
            return;
        }
        shown = true;
    }
}
