/*
 * Loads rewarded ads by posting a load task to the front of ShadowManager's main handler queue,
 * ahead of work already waiting there. When the task's callback reports success, each loaded SDK
 * ad is wrapped as reward video material.
 */
package com.fenvenex.shadow.branch.source.adconvert;

import android.content.Context;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.fenvenex.shadow.base.ShadowManager;
import com.fenvenex.shadow.mediation.api.LoadCallback;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.source.AdRequestParams;
import com.fenvenex.shadow.mediation.source.RewardVideoMaterial;

import java.util.ArrayList;
import java.util.List;

public class AdmobRewardLoader implements MaterialLoader<RewardVideoMaterial> {
    @Override
    public void load(Context context, AdRequestParams param,
                                    LoadCallback<RewardVideoMaterial> callback) {
        ShadowManager.getInstance().getMainHandler().postAtFrontOfQueue(new RewardLoadTask(this, callback, param));
    }

    /**
     * Wraps each ad in order as an AdmobRewardVideo; for example, one loaded ad gives a
     * one-element list. Null or empty input returns null rather than an empty list, and the
     * request parameters are unused.
     */
    List<RewardVideoMaterial> createAds(AdRequestParams param, List<RewardedAd> ads) {
        if (null != ads && !ads.isEmpty()) {
            List<RewardVideoMaterial> result = new ArrayList<>(ads.size());
            RewardVideoMaterial ad;
            for (RewardedAd ad1 : ads) {
                ad = new AdmobRewardVideo(ad1);
                result.add(ad);
            }
            return result;
        }
        return null;
    }
}
