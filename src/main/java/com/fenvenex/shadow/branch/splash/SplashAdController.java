package com.fenvenex.shadow.branch.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import com.maishu.msdxg.R;
import com.pelraria.business.analytics.report.StatisticsManager;
import com.pelraria.busniess.polling.status.PollingStatus;
import com.pelraria.lib.common.utils.MainThreadHandler;
import com.fenvenex.shadow.branch.splash2.SplashExposureLimiter;
import com.fenvenex.shadow.mediation.AdLoader2;
import com.fenvenex.shadow.mediation.AdManager;
import com.fenvenex.shadow.mediation.api.AdListener2;
import com.fenvenex.shadow.mediation.source.AdRequest2;

/**
 * Runs one splash screen: either loads the ad or finishes after a delay. The callback's onFinish
 * is the single exit.
 */
public class SplashAdController {


    private Activity activity;
    private SplashCallback callback;
    private SplashConfig splashConfig;
    private AdLoader2 adLoader;

    private FrameLayout adContainer;
    private View skipView;


    private Runnable jumpTask;
    private CountdownHandler countdownHandler;

    private boolean paused = false;

    public SplashAdController(Activity activity, SplashCallback callback, int type) {
        this.activity = activity;
        this.callback = callback;

        splashConfig = new SplashConfig();
        splashConfig.type = type;
        // posId is always "open". Any type other than 0 or 1 gets the type-0 values. 60 * 60 is
        // 3600 and 40 * 60 is 2400.
        if (type == 0) {
            splashConfig.posId = "open";
            splashConfig.timeoutMillis = 60 * 60;
            splashConfig.variant = "0";
        } else if (type == 1) {
            splashConfig.posId = "open";
            splashConfig.timeoutMillis = 40 * 60;
            splashConfig.variant = "1";
        } else {
            splashConfig.posId = "open";
            splashConfig.timeoutMillis = 60 * 60;
            splashConfig.variant = "0";
        }
    }

    public View getView() {
        View splashView = View.inflate(activity, R.layout.ag, null);

        adContainer = splashView.findViewById(R.id.lg);
        skipView = splashView.findViewById(R.id.g6);

        return splashView;
    }

    /**
     * When no ad may be shown, the splash still ends after 1000 ms. onDestroy removes that
     * delayed jump.
     */
    public void load() {
        if (canShowAd()) {
            loadAd();
        } else {
            scheduleTimeoutJump();
        }
    }

    private boolean canShowAd() {
        // Ads are also suppressed while PollingStatus reports running, whatever the type.
        return isAdEnabled() && !PollingStatus.isRunning();
    }

    /**
     * 仅 type 为 0 时需经过曝光限制检查
     */
    private boolean isAdEnabled() {
        if (splashConfig != null
                && splashConfig.type == 0) {
            return SplashExposureLimiter.canShowSplash();
        }
        return true;
    }

    private void scheduleTimeoutJump() {
        jumpTask = new Runnable() {
            @Override
            public void run() {
                jumpToNext();
            }
        };
        MainThreadHandler.getHandler().postDelayed(jumpTask, 1000);
    }

    private void loadAd() {
        adLoader = AdManager.getInstance().getLoader(splashConfig.posId);
        AdRequest2 builder = splashConfig.toAdRequest();
        builder.putExtra("gametype", "open");
        // Every request carries gametype "open", whatever the type.
        adLoader.load(activity, adContainer, builder, new SplashAdListener());
    }

    /**
     * The paused flag is set true by the first resume or ad close and false by pause. A second
     * resume or close with no pause in between jumps. Example: the ad closes, then the activity
     * resumes, which triggers the jump.
     */
    public void onResume() {
        if (countdownHandler != null) {
            countdownHandler.resume();
        }

        if (paused) {
            tryJumpIfResumed();
        } else {
            paused = true;
        }
    }

    public void onPause() {
        if (countdownHandler != null) {
            countdownHandler.pause();
        }
        paused = false;
    }

    private void tryJumpIfResumed() {
        if (paused) {
            if (countdownHandler != null) {
                countdownHandler.cancel();
                countdownHandler = null;
            }
            this.jumpToNext();
        } else {
            paused = true;
        }
    }

    public void onDestroy() {
        if (jumpTask != null) {
            MainThreadHandler.getHandler().removeCallbacks(jumpTask);
            jumpTask = null;
        }
    }


    private void jumpToNext() {
        callback.onFinish();
    }

    class SplashAdListener implements AdListener2 {

        @Override
        public void onAdFailed() {
            // Failure finishes on a later turn of the main loop rather than inside the callback.
            MainThreadHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    jumpToNext();
                }
            });
        }

        @Override
        public void onAdShow() {
            StatisticsManager.report("1000018", "page", "hcdxgGlobal", "", "", "show");
            // Every shown splash counts toward the exposure limit, though only type 0 checks that
            // limit.
            SplashExposureLimiter.saveLastShowTime();
            showSkipView();
            callback.onShown();

            // The countdown is reused across shows. start resets it to 6000 ms but posts nothing.
            // The timer only runs after the next resume.
            if (countdownHandler == null) {
                countdownHandler = new CountdownHandler(callback);
            }
            countdownHandler.start();
        }

        @Override
        public void onAdSkip() {
            // A skip finishes at once, without the pause/resume handshake.
            jumpToNext();
        }

        @Override
        public void onAdClose() {
            StatisticsManager.report("1000018", "page", "hcdxgGlobal", "", "", "close");
            callback.onClosed();
            // A close does not finish directly. It goes through the same handshake as resume.
            tryJumpIfResumed();
        }
    }

    private void showSkipView() {
        if (skipView != null) {
            skipView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tracks the 6000 ms display time across pauses by wall clock. Example: resumed with 6000 ms
     * left and paused 2500 ms later, 3500 ms remain.
     */
    private static class CountdownHandler extends Handler {
        private SplashCallback callback;
        private long startTime;
        private long remainingMillis;

        private CountdownHandler(SplashCallback callback) {
            this.callback = callback;
        }

        public void start() {
            removeCallbacksAndMessages(null);
            startTime = System.currentTimeMillis();
            remainingMillis = 6000L;
        }

        public void cancel() {
            removeCallbacksAndMessages(null);
        }

        @Override
        public void handleMessage(Message msg) {
            callback.onFinish();
        }

        public void resume() {
            removeCallbacksAndMessages(null);
            // If the time ran out by the last pause, finish at once instead of posting a zero or
            // negative delay.
            if (remainingMillis <= 0) {
                callback.onFinish();
                return;
            }
            startTime = System.currentTimeMillis();
            sendEmptyMessageDelayed(1, remainingMillis);
        }

        public void pause() {
            removeCallbacksAndMessages(null);
            long elapsed = System.currentTimeMillis() - startTime;
            remainingMillis -= elapsed;
        }
    }

    public interface SplashCallback {
        void onFinish();

        void onShown();

        void onClosed();
    }

}
