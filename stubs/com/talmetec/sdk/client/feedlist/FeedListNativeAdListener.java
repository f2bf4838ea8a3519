// Stand-in for the com.talmetec aggregator SDK's FeedListNativeAdListener.
package com.talmetec.sdk.client.feedlist;

import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.NativeAdData;

import java.util.List;

public interface FeedListNativeAdListener {
    void onAdLoaded(List<NativeAdData> ads);

    void onAdError(AdError error);
}
