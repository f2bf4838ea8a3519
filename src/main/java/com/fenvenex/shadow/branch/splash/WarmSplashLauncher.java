package com.fenvenex.shadow.branch.splash;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.pelraria.business.app.base.ActivityCallbacks;
import com.pelraria.business.app.base.BaseActivity;
import com.fenvenex.shadow.branch.splash2.SplashExposureLimiter;
import com.fenvenex.shadow.branch.splash.activity.WarmSplashActivity;

import java.util.HashSet;
import java.util.Set;

/**
 * Opens a warm-start splash when the app returns to the foreground.
 */
public class WarmSplashLauncher {
    private static long lastBackgroundTime;

    // 这些页面的前后台切换不触发热启动开屏
    private static final Set<String> blockedActivities = new HashSet<>();

    static {
        blockedActivities.add("WelcomeActivity");
        blockedActivities.add("MokeScreenActivity");
        blockedActivities.add("ADCompatActivity");
        blockedActivities.add("PortraitADCompatActivity");
        blockedActivities.add("RewardvideoPortraitADCompatActivity");
        blockedActivities.add("TTLandingPageCompatActivity");
        blockedActivities.add("TTRewardExpressVideoCompatActivity");
        blockedActivities.add("TTRewardVideoCompatActivity");
        blockedActivities.add("TTPlayableLandingPageCompatActivity");
        blockedActivities.add("TTVideoWebPageCompatActivity");
        blockedActivities.add("TTVideoScrollWebPageCompatActivity");
        blockedActivities.add("XMLandingCompatActivity");
        blockedActivities.add("XMRewardVideoCompatActivity");
        blockedActivities.add("KsRewardVideoCompatActivity");
        blockedActivities.add("AdWebViewCompatActivity");
        blockedActivities.add("KsFullScreenVideoCompatActivity");
        blockedActivities.add("KsFullScreenLandScapeVideoCompatActivity");
        blockedActivities.add("KSRewardLandScapeVideoCompatActivity");
        blockedActivities.add("MobRewardVideoCompatActivity");
        blockedActivities.add("MobLoadingPageCompatActivity");
        blockedActivities.add("SmartSurfaceActivity");
        blockedActivities.add("SmartCleanActivity");
        blockedActivities.add("SmartCleanWasteActivity");
        blockedActivities.add("AssistSurfaceActivity");
        blockedActivities.add("Assist2SurfaceActivity");
        blockedActivities.add("TaskHolderActivity");
        blockedActivities.add("AssistActivity");
        blockedActivities.add("SmartWifiActivity");
        blockedActivities.add("SmartCycleActivity");
        blockedActivities.add("LeoricActivity1");
        blockedActivities.add("LeoricActivity2");
    }

    private static boolean isBlocked(Activity activity) {
        String simpleName = activity.getClass().getSimpleName();
        return blockedActivities.contains(simpleName);
    }

    public static void onActivityForeground(Activity activity) {
        if (activity instanceof BaseActivity && ((BaseActivity) activity).isAnimationEnabled()) {
            // Zero means no background switch has been seen yet, so the first foreground after
            // process start shows nothing.
            if (lastBackgroundTime == 0) {
                return;
            }
            launchWarmSplash(activity);
        }
    }

    public static void onActivityBackground(Activity activity) {
        // Only compared with zero in this class. The elapsed time itself is not used for any
        // threshold.
        lastBackgroundTime = SystemClock.elapsedRealtime();
    }

    /**
     * Blocked activities are filtered before both events, so going to the background from one of
     * them never sets lastBackgroundTime.
     */
    public static ActivityCallbacks.ActivityCallback lifecycleCallback = new ActivityCallbacks.ActivityCallback() {
        @Override
        public void onActivityForeground(Activity activity) {
            if (isBlocked(activity)) {
                return;
            }
            WarmSplashLauncher.onActivityForeground(activity);
        }

        @Override
        public void onActivityBackground(Activity activity) {
            if (isBlocked(activity)) {
                return;
            }
            WarmSplashLauncher.onActivityBackground(activity);
        }
    };

    public static void launchWarmSplash(Activity activity) {
        // No splash while the lock screen is up. The exposure limit is also checked here, for
        // every warm start.
        if (isKeyguardLocked(activity.getApplicationContext())) {
            return;
        }
        if (!SplashExposureLimiter.canShowSplash()) {
            return;
        }
        activity.startActivity(new Intent(activity, WarmSplashActivity.class));
        // A zero transition makes the splash appear without an animation over the current page.
        activity.overridePendingTransition(0, 0);
    }

    private static boolean isKeyguardLocked(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km.inKeyguardRestrictedInputMode();
    }
}
