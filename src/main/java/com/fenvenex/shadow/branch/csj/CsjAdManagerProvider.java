/*
 * Adapts CsjSdkHelper to CsjAdManagerSource so that the CSJ source registrar can fetch the
 * TTAdManager when it needs it.
 */
package com.fenvenex.shadow.branch.csj;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.fenvenex.shadow.branch.source.csj.CsjAdManagerSource;

public class CsjAdManagerProvider implements CsjAdManagerSource {
    @Override
    public TTAdManager getAdManager() {
        return CsjSdkHelper.getAdManager();
    }
}
