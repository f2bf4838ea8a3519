// Stand-in for the com.talmetec aggregator SDK's NativeAdMediaListener.
package com.talmetec.sdk.client.media;

import com.talmetec.sdk.client.AdError;

public interface NativeAdMediaListener {
    void onVideoInit();

    void onVideoLoading();

    void onVideoReady();

    void onVideoLoaded(int videoDuration);

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onVideoStop();

    void onVideoError(AdError error);

    void onVideoClicked();
}
