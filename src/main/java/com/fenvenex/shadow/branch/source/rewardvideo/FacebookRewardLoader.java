/*
 * Loads one Facebook rewarded video per call and builds the material and a callback holder before
 * loading, so the same material object reaches the callback on success. Clicks and impressions
 * pass through the holder to the interaction listener captured by the material. Closing the video
 * sends the reward result through the holder. The completion flag lives in the listener, so it
 * belongs to this one load only.
 */
package com.fenvenex.shadow.branch.source.rewardvideo;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.fenvenex.shadow.mediation.api.LoadCallback;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.source.AdRequestParams;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;
import com.fenvenex.shadow.mediation.source.RewardVideoMaterial;

import java.util.ArrayList;
import java.util.List;

public class FacebookRewardLoader implements MaterialLoader<RewardVideoMaterial> {
    @Override
    public void load(Context context, AdRequestParams param,
                                    final LoadCallback<RewardVideoMaterial> callback) {
        final RewardCallbackHolder holder = new RewardCallbackHolder();
        final RewardedVideoAd rewardedVideoAd = new RewardedVideoAd(context, param.placementId);
        // Built before loading because its constructor hands its interaction listener to the
        // holder, and the load listener delivers this exact object.
        final FacebookRewardVideo video = new FacebookRewardVideo(rewardedVideoAd, holder);
        RewardedVideoAdListener loadListener = new RewardedVideoAdListener() {
            // Starts false and becomes true on completion; closing before completion reports
            // result 2 and closing after it reports 1.
            boolean rewarded = false;
            @Override
            public void onAdLoaded(Ad ad) {
                List<RewardVideoMaterial> list = new ArrayList<>(1);
                list.add(video);
                callback.onLoaded(list);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // A click goes through notifyClose, which forwards it to onAdClick.
                holder.notifyClose();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                holder.notifyShow();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                LoadMaterialError error = new LoadMaterialError(adError.getErrorCode(), adError.getErrorMessage());
                callback.onFailed(error);
            }

            @Override
            public void onRewardedVideoClosed() {
                // dispatchResult also clears FacebookRewardVideo's static pending listener, so the
                // activity-destroyed handler finds nothing to report.
                holder.dispatchResult(rewarded);
            }

            @Override
            public void onRewardedVideoCompleted() {
                rewarded = true;
            }
        };
        // The listener is attached through the load config, so every load and playback event for
        // this ad arrives there.
        rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig().withAdListener(loadListener).build());
    }
}
