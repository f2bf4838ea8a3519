/*
 * Runs one rewarded ad request against the current top activity, failing with code -1 when there
 * is none or it is not alive. Otherwise it starts an SDK load whose callback reaches back to this
 * task's loader, request and callback.
 */
package com.fenvenex.shadow.branch.source.adconvert;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.fenvenex.shadow.base.ShadowManager;
import com.fenvenex.shadow.mediation.api.LoadCallback;
import com.fenvenex.shadow.mediation.source.AdRequestParams;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;

class RewardLoadTask implements Runnable {
    final AdmobRewardLoader loader;
    final LoadCallback callback;
    final AdRequestParams request;

    RewardLoadTask(AdmobRewardLoader loader, LoadCallback callback, AdRequestParams request) {
        this.loader = loader;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void run() {
        Activity activity = ShadowManager.getInstance().getTopActivity();
        // The SDK ad is built from the top activity, not from the context given to load, so a
        // missing or dead activity ends the request here.
        if (null == activity || !ShadowManager.getInstance().isActivityAlive(activity)) {
            // With a null callback, the failure is dropped without a report.
            if (null != callback) {
                LoadMaterialError error = new LoadMaterialError(-1, "activity not alive");
                callback.onFailed(error);
            }
            return;
        }
        RewardedAd rewardedAd = new RewardedAd(activity, request.placementId);
        rewardedAd.loadAd(new AdRequest.Builder().build(),
                new RewardedLoadCallback(this, rewardedAd));
    }
}
