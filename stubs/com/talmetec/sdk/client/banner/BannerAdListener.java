// Stand-in for the com.talmetec aggregator SDK's BannerAdListener.
package com.talmetec.sdk.client.banner;

import com.talmetec.sdk.client.AdError;

public interface BannerAdListener {
    void onAdShow();

    void onAdExposure();

    void onAdClicked();

    void onAdDismissed();

    void onAdError(AdError error);
}
