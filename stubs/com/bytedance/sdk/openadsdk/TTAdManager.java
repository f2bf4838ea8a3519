// Stand-in for Pangle's (CSJ) TTAdManager: the app only hands it around.
package com.bytedance.sdk.openadsdk;

public interface TTAdManager {
}
