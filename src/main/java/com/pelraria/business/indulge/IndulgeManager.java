/*
 * Counts minutes of app use for a logged-in account and enforces a daily anti-indulgence status
 * fetched from the server. All of this state lives in SharedPrefs rather than in fields.
 * loadConfig fetches the status at most once per calendar day unless forced, stores the city,
 * binding and duration values, then lets checkDurationLimit decide whether to show a restriction
 * dialog and stop counting. startUsageTimer schedules a per-minute task that bumps a stored
 * counter, re-runs loadConfig and, once the count reaches five, calls reportUsage. A successful
 * report resets the counter and stores fresh duration values. stopUsageTimer cancels and clears
 * the timer and task so a later start builds new ones.
 */
package com.pelraria.business.indulge;

import android.app.Activity;
import android.text.TextUtils;

import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.session.AccountManager;
import com.pelraria.business.app.manager.ActivityTracker;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.business.indulge.bean.IndulgeInfo;
import com.pelraria.business.indulge.bean.UploadIndulgeInfo;
import com.pelraria.business.indulge.notice.IndulgeDialogManager;
import com.pelraria.business.indulge.request.IndulgeInfoFetcher;
import com.pelraria.business.indulge.request.ReportUploader;
import com.pelraria.lib.common.utils.DateUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能：未成年人实名、时长统计，单例模式
 */
public class IndulgeManager {
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile IndulgeManager instance;
    //限制
    private IndulgeDialogManager restrictionController;
    /**
     * Created lazily and then reused, so its own requesting flag drops fetches that overlap, such
     * as per-minute timer calls.
     */
    private IndulgeInfoFetcher infoFetcher;
    private ReportUploader reporter;
    /**
     * Timer and timerTask both non-null means counting is running; stopUsageTimer sets both back
     * to null.
     */
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Base of the counter key; getCountKey appends the account id unless binding_status is 2.
     */
    public static String indulgeCountKey = "KEY_INDULGE_COUNT";

    public static IndulgeManager getInstance() {
        if (instance == null) {
            synchronized (IndulgeManager.class) {
                if (instance == null) {
                    instance = new IndulgeManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs loadConfig, so the first getInstance triggers a fetch when a user is logged in.
     */
    private IndulgeManager() {
        loadConfig(false);
    }

    /**
     * 清除缓存
     */
    public void reloadConfig() {
        // Besides the status values, this removes the last-fetch time and the success flag, so the
        // next loadConfig always goes to the network.
        resetStatusCache();
        SharedPrefs.remove("IndulgeConfigModel_getConfig");
        SharedPrefs.remove("IndulgeConfigModel_getConfig_status");
    }

    /**
     * 清除缓存
     */
    public void resetStatusCache() {
        // city_status is not removed here and keeps its last value; the removed keys read back as
        // their defaults, e.g. binding_status 2 and duration_status 0.
        SharedPrefs.remove("duration_status");
        SharedPrefs.remove("binding_status");
        SharedPrefs.remove("duration_limit");
        SharedPrefs.remove("game_minute");
    }

    public void loadConfig(boolean isClearCache) {
        if (isClearCache) {
            reloadConfig();
        }
        if (!AppUtil.isLogin())
            return;
        // This flag is set true only after a successful fetch and false before each request, so
        // true here means today's fetch has succeeded.
        boolean isRequesting = SharedPrefs.getBoolean("IndulgeConfigModel_getConfig_status", false);

        long lastUpdateTime = SharedPrefs.getLong("IndulgeConfigModel_getConfig", 0);
        //是否超过一天
        if (!DateUtils.isToday(lastUpdateTime)) {
            reloadConfig();
        }
        // The network is skipped only when the call is not forced and a fetch already succeeded
        // today, e.g. every timer tick after the first success of the day.
        if (!isClearCache && isRequesting && DateUtils.isToday(lastUpdateTime)) {
            return;
        }

        // Cleared before requesting so that a failed or empty fetch leaves it false and the next
        // call retries.
        SharedPrefs.put("IndulgeConfigModel_getConfig_status", false);

        if (infoFetcher == null) {
            infoFetcher = new IndulgeInfoFetcher();
        }

        infoFetcher.fetch(new IndulgeInfoFetcher.FetchCallback() {
            @Override
            public void onSuccess(IndulgeInfo bean) {
                // A missing body or data leaves every stored value unchanged, and the success flag
                // stays false.
                if (bean == null || bean.getData() == null) {
                    return;
                }
                SharedPrefs.put("IndulgeConfigModel_getConfig", System.currentTimeMillis());
                SharedPrefs.put("IndulgeConfigModel_getConfig_status", true);
                SharedPrefs.put("city_status", bean.getData().getCity_status());
                SharedPrefs.put("duration_status", bean.getData().getDuration_status());
                SharedPrefs.put("binding_status", bean.getData().getBinding_status());
                SharedPrefs.put("duration_limit", bean.getData().getDuration_limit());
                SharedPrefs.put("game_minute", bean.getData().getGame_minute());

                // checkDurationLimit may show a dialog and stop the timer; needing verification
                // also stops counting.
                checkDurationLimit();
                if (needsVerification()) {
                    stopUsageTimer();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Returns false only when the current activity's class name contains one of the two screen
     * names; no activity, an empty name or an exception all yield true.
     */
    private boolean canShowPrompt() {
        try {
            Activity activity = ActivityTracker.getCurrentActivity();
            if (activity != null) {
                String className = activity.getLocalClassName();
                if (!TextUtils.isEmpty(className)) {
                    return !className.contains("WelcomeActivity") && !className.contains("LoginPigActivity");
                }
            }
        } catch (Exception e) {
        }
        return true;
    }

    public void startUsageTimer() {
        if (!canShowPrompt()) {
            return;
        }

        // checkDurationLimit can show its dialog here as a side effect, and a reached limit or
        // pending verification keeps the timer from starting.
        if (needsVerification() || checkDurationLimit()) {
            return;
        }

        if (!AppUtil.isLogin()) {
            return;
        }

        // Already running, so no second task is added; a timer left without a task is reused
        // below.
        if (timerTask != null && timer != null) {
            return;
        }

        if (timer == null) {
            timer = new Timer();
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread; the count is persisted, so on the fifth
                // tick 5 is stored and 5 minutes are reported.
                int count = SharedPrefs.getInt(getCountKey(), 0) + 1;
                SharedPrefs.put(getCountKey(), count);
                loadConfig(false);
                if (count >= 5) {
                    reportUsage(count);
                }
            }
        };

        // First run after 60,000 ms, then every 60,000 ms.
        timer.schedule(timerTask, 1000 * 60, 1000 * 60);
    }

    private String getCountKey() {
        // binding_status 2, including the unset default, uses the shared key; any other value gets
        // the key plus the account id, so counts are kept per account.
        int bindingStatus = SharedPrefs.getInt("binding_status", 2);
        if (bindingStatus == 2) {
            return indulgeCountKey;
        } else {
            return indulgeCountKey + AccountManager.getInstance(AppContext.getContext()).getAccountId();
        }
    }

    private boolean needsVerification() {
        int bindingIndulgeModel = SharedPrefs.getInt("city_status", 1);
        int isBinding = SharedPrefs.getInt("binding_status", 2);
        // True when city_status or binding_status is 0; the defaults 1 and 2 keep it false before
        // any fetch.
        return bindingIndulgeModel == 0 || isBinding == 0;
    }

    private void reportUsage(int reportMinute) {
        // Reused so its requesting flag skips uploads while one is pending; the counter keeps
        // growing meanwhile and is reported in full later.
        if (reporter == null) {
            reporter = new ReportUploader();
        }

        reporter.upload(reportMinute, new ReportUploader.UploadCallback() {
            @Override
            public void onResult(UploadIndulgeInfo bean) {
                // Only code 0 resets the counter, under the key for the current binding state, and
                // stores the new duration values before re-checking the limit.
                if (bean != null && bean.getCode() == 0) {
                    SharedPrefs.put(getCountKey(), 0);
                    SharedPrefs.put("duration_status", bean.getData().getDuration_status());
                    SharedPrefs.put("duration_limit", bean.getData().getDuration_limit());
                    SharedPrefs.put("game_minute", bean.getData().getGame_minute());
                    checkDurationLimit();
                }
            }
        });
    }

    private boolean checkDurationLimit() {
        // On the two blocked screens this returns false without reading any status.
        if (!canShowPrompt()) {
            return false;
        }

        int indulgeModel = SharedPrefs.getInt("city_status", 1);
        int durationStatus = SharedPrefs.getInt("duration_status", 0);
        // Limit reached: the dialog is chosen by binding state and counting stops until
        // startUsageTimer runs again.
        if (indulgeModel == 1 && durationStatus == 1) {
            applyBindingRestriction();
            stopUsageTimer();
            return true;
        }
        return false;
    }

    private boolean applyBindingRestriction() {
        // Value 2 (also the unset default) shows the real-name tips, 1 shows the duration-limit
        // tips, and any other value shows nothing and returns false.
        int isBinding = SharedPrefs.getInt("binding_status", 2);
        if (restrictionController == null) {
            restrictionController = new IndulgeDialogManager();
        }

        if (isBinding == 2) {
            restrictionController.showRealNameTips();
            return true;
        } else if (isBinding == 1) {
            restrictionController.showDurationLimitTips();
            return true;
        }
        return false;
    }

    public boolean showBindingPrompt() {
        // Opens the identity dialog only for binding_status 2 or unset, returning whether it was
        // shown.
        int isBinding = SharedPrefs.getInt("binding_status", 2);
        if (restrictionController == null) {
            restrictionController = new IndulgeDialogManager();
        }

        if (isBinding == 2) {
            restrictionController.showIdentityDialog(null);
            return true;
        }
        return false;
    }

    public void stopUsageTimer() {
        // Both are cancelled and nulled because a cancelled Timer cannot be rescheduled;
        // startUsageTimer then creates a new one.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
