// Stand-in for Google Mobile Ads' AppOpenAd (play-services-ads 19.x): loads a plain ad for the unit id and shows
// it in AdActivity.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String unitId;
    private boolean shown;

    private AppOpenAd(String unitId) {
        this.unitId = unitId;
    }

    public static void load(Context context, final String unitId, AdRequest request, int orientation,
                            final AppOpenAdLoadCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                LoadAdError error = LoadAdError.forUnit(unitId);
                if (error != null) {
                    callback.onAppOpenAdFailedToLoad(error);
                } else {
                    callback.onAppOpenAdLoaded(new AppOpenAd(unitId));
                }
            }
        });
    }

    public void show(Activity activity, final FullScreenContentCallback callback) {
        AdActivity.Show show = new AdActivity.Show(unitId, false) {
            @Override
            protected void onShown() {
                callback.onAdShowedFullScreenContent();
            }

            @Override
            protected void onClosed() {
                callback.onAdDismissedFullScreenContent();
            }
        };
        if (shown || !show.start(activity)) {
            final AdError error = new AdError(shown ? 1 : 3, shown ? "The ad has already been shown."
                    : "The app is not in the foreground.", "com.google.android.gms.ads");
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onAdFailedToShowFullScreenContent(error);
                }
            });
            return;
        }
        shown = true;
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAppOpenAdLoaded(AppOpenAd ad) {
        }

        public void onAppOpenAdFailedToLoad(LoadAdError error) {
        }
    }
}
