/*
 * Reports a rewarded load to the task callback. On success, the single SDK ad is wrapped through
 * the loader into a one-element material list. On failure, the SDK's code and message are copied
 * into a mediation error.
 */
package com.fenvenex.shadow.branch.source.adconvert;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;
import com.fenvenex.shadow.mediation.source.RewardVideoMaterial;

import java.util.ArrayList;
import java.util.List;

class RewardedLoadCallback extends RewardedAdLoadCallback {
    final RewardLoadTask task;
    final RewardedAd ad;

    RewardedLoadCallback(RewardLoadTask task, RewardedAd ad) {
        this.task = task;
        this.ad = ad;
    }

    @Override
    public void onRewardedAdLoaded() {
        List<RewardedAd> ads = new ArrayList<>(1);
        ads.add(ad);
        // Never null here, because the list passed to createAds always holds exactly one ad.
        List<RewardVideoMaterial> ads1 = task.loader.createAds(task.request, ads);
        task.callback.onLoaded(ads1);
    }

    @Override
    public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
        LoadMaterialError error = new LoadMaterialError(loadAdError.getCode(),
                loadAdError.getMessage());
        task.callback.onFailed(error);
    }
}
