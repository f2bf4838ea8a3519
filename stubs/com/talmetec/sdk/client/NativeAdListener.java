// Stand-in for the com.talmetec aggregator SDK's NativeAdListener.
package com.talmetec.sdk.client;

public interface NativeAdListener {
    void onADExposed();

    void onADClicked();

    void onAdError(AdError error);

    void onADStatusChanged();
}
