// Stand-in for the com.talmetec aggregator SDK's AdLoadListener (a video ad's caching).
package com.talmetec.sdk.client;

public interface AdLoadListener {
    void onLoadCompleted();

    void onLoadError(AdError error);
}
