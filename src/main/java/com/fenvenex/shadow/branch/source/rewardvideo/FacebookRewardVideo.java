/*
 * Wraps a Facebook rewarded video as reward video material. showVideo hands the current reward
 * listener to both the holder and a static pending slot. The result is sent by the holder when the
 * video closes, or by a lifecycle callback when an activity named AudienceNetworkActivity is
 * destroyed while the app is in the foreground; each path clears the slot. The destroy path takes
 * its verdict from ShadowManager, not from the completion flag. One lifecycle callback, registered
 * by the first instance, serves all instances.
 */
package com.fenvenex.shadow.branch.source.rewardvideo;

import android.app.Activity;

import com.facebook.ads.RewardedVideoAd;
import com.fenvenex.shadow.base.ActivityLifecycleListener;
import com.fenvenex.shadow.base.ShadowManager;
import com.fenvenex.shadow.lifecycle.ActivityLifecycleAdapter;
import com.fenvenex.shadow.lifecycle.ActivityTracker;
import com.fenvenex.shadow.mediation.api.DownloadListener;
import com.fenvenex.shadow.mediation.api.RewardListener;
import com.fenvenex.shadow.mediation.source.BaseRewardVideoMaterial;
import com.fenvenex.shadow.mediation.source.RewardResult;
import com.fenvenex.shadow.mediation.source.RewardVideoError;

public class FacebookRewardVideo extends BaseRewardVideoMaterial {
    private static final ActivityLifecycleListener activityCallback = new ActivityLifecycleAdapter() {
        @Override
        public void onActivityDestroyed(Activity activity) {
            String name = activity.getClass().getSimpleName();
            if ("AudienceNetworkActivity".equals(name)) {
                // Showing clears on any destruction of that activity; the result itself also
                // requires the app to be in the foreground.
                BaseRewardVideoMaterial.showing = false;
            }
            if (ActivityTracker.isForeground()) {
                if ("AudienceNetworkActivity".equals(name)) {
                    if (null != pendingListener) {
                        // A verified reward gives result code 1; otherwise the code is 2.
                        pendingListener.onRewardResult(new RewardResult(ShadowManager.getInstance().isRewardVerified() ? 1 : 2));
                    }
                    pendingListener = null;
                }
            }
        }
    };
    private static boolean registered;
    protected static RewardListener pendingListener;

    private RewardedVideoAd rewardedVideoAd;
    private RewardCallbackHolder holder;

    public FacebookRewardVideo(RewardedVideoAd rewardedVideoAd, RewardCallbackHolder holder) {
        super(CsjRewardFactory.create());
        this.rewardedVideoAd = rewardedVideoAd;
        this.holder = holder;
        // The holder keeps the interaction listener reference returned at construction time.
        holder.setDisplayListener(getInteractionListener());
        if (!registered) {
            registered = true;
            ActivityTracker.register(activityCallback);
        }
    }

    @Override
    protected void showVideo(Activity activity) {
        reportImpression();
        // The holder and the static slot get the same listener before the show, so either the
        // close path or the destroy path can report.
        setRewardListener(pendingListener = rewardListener);
        if (rewardedVideoAd.isAdInvalidated()) {
            // An invalidated ad is reported as error -1 instead of being shown.
            rewardListener.onError(new RewardVideoError(-1, "视频无效"));
        } else {
            rewardedVideoAd.show();
        }
    }

    public void setRewardListener(RewardListener rewardListener) {
        holder.setRewardListener(rewardListener);
    }

    @Override
    public int getMaterialType() {
        return 5;
    }

    @Override
    public boolean isAppDownload() {
        return false;
    }

    @Override
    public void setDownloadListener(DownloadListener listener) {
    }
}
