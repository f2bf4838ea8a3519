/*
 * Connects one rewarded video's SDK listener to the mediation listeners. Shows and clicks go to
 * the display listener, and the reward result goes to the reward listener; each call is skipped
 * while its listener is null.
 */
package com.fenvenex.shadow.branch.source.rewardvideo;

import com.fenvenex.shadow.mediation.api.InteractionListener;
import com.fenvenex.shadow.mediation.api.RewardListener;
import com.fenvenex.shadow.mediation.source.RewardResult;

/**
 * 用于Facebook激励视频回调事件分发
 */
public class RewardCallbackHolder {
    private RewardListener rewardListener;
    private InteractionListener displayListener;

    public void notifyShow() {
        // Read once into a local so the null check and the call use the same reference.
        InteractionListener displayListener = this.displayListener;
        if (null != displayListener) {
            displayListener.onAdShow();
        }
    }

    public void notifyClose() {
        InteractionListener displayListener = this.displayListener;
        if (null != displayListener) {
            displayListener.onAdClick();
        }
    }

    /**
     * A rewarded value of true gives result code 1 and false gives 2. The static pending listener
     * is cleared even when no reward listener is set.
     */
    public void dispatchResult(boolean rewarded) {
        if (null != rewardListener) {
            RewardResult result = new RewardResult(rewarded ? 1 : 2);
            rewardListener.onRewardResult(result);
        }
        FacebookRewardVideo.pendingListener = null;
    }

    public void setRewardListener(RewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    public void setDisplayListener(InteractionListener displayListener) {
        this.displayListener = displayListener;
    }
}
