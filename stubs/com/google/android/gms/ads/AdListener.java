// Stand-in for Google Mobile Ads' AdListener (play-services-ads 19.x): the native loader's events.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
