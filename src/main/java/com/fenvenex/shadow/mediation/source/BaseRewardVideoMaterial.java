/*
 * show resets the reward flag, marks a video as playing, wraps the caller's listener and only then
 * calls showVideo, so the wrapper is in place before the source can report. The wrapper clears the
 * playing flag, stores in ShadowManager whether the reward was valid, and posts the result or
 * error to the main thread. A show failure reported through the interaction listener becomes an
 * error on that wrapper.
 */
package com.fenvenex.shadow.mediation.source;

import android.app.Activity;

import com.fenvenex.shadow.base.ShadowManager;
import com.fenvenex.shadow.mediation.api.AdInfo;
import com.fenvenex.shadow.mediation.api.InteractionListener;
import com.fenvenex.shadow.mediation.api.RewardListener;

/**
 * A reward video. The source plays it in showVideo and reports the end to rewardListener; the
 * caller's listener hears of it on the main thread. A video that fails to show ends with an error.
 */
public abstract class BaseRewardVideoMaterial extends BaseMaterial implements RewardVideoMaterial {

    /**
     * True while a reward video plays.
     */
    public static boolean showing;

    protected RewardListener rewardListener;

    public BaseRewardVideoMaterial(AdInfo adInfo) {
        super(adInfo);
        setInteractionListener(new InteractionBridge(this, new InteractionListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onAdShowFailed() {
                // Before show is called there is no wrapper, so a show failure at that point goes
                // nowhere.
                if (rewardListener != null) {
                    rewardListener.onError(new RewardVideoError(-1, "show failed"));
                }
            }
        }));
    }

    protected abstract void showVideo(Activity activity);

    public abstract int getMaterialType();

    @Override
    public void show(Activity activity, final RewardListener listener) {
        showing = true;
        // Cleared before playing so that no earlier video's result counts for this one.
        ShadowManager.getInstance().setRewardVerified(false);
        rewardListener = new RewardListener() {
            @Override
            public void onRewardResult(final RewardResult result) {
                showing = false;
                // Set before the post, so the caller's listener already sees the updated flag.
                ShadowManager.getInstance().setRewardVerified(result.isRewardValid());
                ShadowManager.getInstance().runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRewardResult(result);
                    }
                });
            }

            @Override
            public void onError(final RewardVideoError error) {
                showing = false;
                ShadowManager.getInstance().runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(error);
                    }
                });
            }
        };
        showVideo(activity);
    }
}
