/*
 * Wraps a loaded rewarded ad as reward video material and reports the reward result after the ad
 * ends. The reward flag, the pending listener and one lifecycle callback are static, so every
 * instance shares them; the first instance registers the callback. showVideo resets the flag and
 * sets the pending listener, and the earned-reward event sets the flag. The result is sent by
 * whichever of two events comes first: the ad close event or the destruction of an activity named
 * AdActivity. That event clears the pending listener, so the other event finds it null and sends
 * nothing.
 */
package com.fenvenex.shadow.branch.source.adconvert;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.fenvenex.shadow.base.ActivityLifecycleListener;
import com.fenvenex.shadow.lifecycle.ActivityLifecycleAdapter;
import com.fenvenex.shadow.lifecycle.ActivityTracker;
import com.fenvenex.shadow.mediation.api.InteractionListener;
import com.fenvenex.shadow.mediation.api.RewardListener;
import com.fenvenex.shadow.mediation.source.BaseRewardVideoMaterial;
import com.fenvenex.shadow.mediation.source.RewardResult;

public class AdmobRewardVideo extends BaseRewardVideoMaterial {

    private static final ActivityLifecycleListener activityCallback = new ActivityLifecycleAdapter() {
        @Override
        public void onActivityDestroyed(Activity activity) {
            String name = activity.getClass().getSimpleName();
            // Only the simple class name is compared, so any destroyed activity named AdActivity
            // matches, whatever its package.
            if ("AdActivity".equals(name)) {
                // Clears the base class's global showing flag.
                BaseRewardVideoMaterial.showing = false;
            }
            if ("AdActivity".equals(name)) {
                if (null != pendingListener) {
                    // A rewarded flag of true gives result code 1, and false gives 2.
                    pendingListener.onRewardResult(new RewardResult(rewarded ? 1 : 2));
                }
                pendingListener = null;
            }
        }
    };
    /**
     * Set by the first constructed instance so the lifecycle callback is registered only once.
     */
    private static boolean registered;
    /**
     * Reset to false at each show and set to true only by the earned-reward event, so a show
     * without that event reports 2.
     */
    private static boolean rewarded;

    /**
     * Holds the listener of the ad being shown; null means no result is outstanding.
     */
    protected static RewardListener pendingListener;

    private RewardedAd rewardedAd;

    public AdmobRewardVideo(RewardedAd rewardedAd) {
        super(RewardedAdConverter.convertRewardedAd(rewardedAd));
        this.rewardedAd = rewardedAd;
        if (!registered) {
            registered = true;
            ActivityTracker.register(activityCallback);
        }
    }

    @Override
    protected void showVideo(Activity activity) {
        // The impression is reported before show is called, whatever happens to the show
        // afterwards.
        reportImpression();
        // Reset before each show so a reward from an earlier ad does not carry over.
        rewarded = false;
        pendingListener = rewardListener;
        rewardedAd.show(activity, new RewardedAdCallback() {
            @Override
            public void onRewardedAdOpened() {
                InteractionListener listener = getInteractionListener();
                if (null != listener) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onRewardedAdClosed() {
                InteractionListener listener = getInteractionListener();
                if (null != listener) {
                    listener.onAdClose();
                }
                if (null != pendingListener) {
                    RewardResult result = new RewardResult(rewarded ? 1 : 2);
                    rewardListener.onRewardResult(result);
                    // Clearing it here keeps the activity-destroyed handler from sending a second
                    // result.
                    pendingListener = null;
                }
            }

            @Override
            public void onRewardedAdFailedToShow(AdError adError) {
                InteractionListener listener = getInteractionListener();
                if (null != listener) {
                    // A show failure only notifies the interaction listener; no reward result is
                    // sent here.
                    listener.onAdShowFailed();
                }
            }

            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                // Only sets the flag; the result goes out later, on close or on activity
                // destruction.
                rewarded = true;
            }
        });
    }

    @Override
    public int getMaterialType() {
        return 5;
    }

    @Override
    public boolean isAppDownload() {
        return false;
    }
}
