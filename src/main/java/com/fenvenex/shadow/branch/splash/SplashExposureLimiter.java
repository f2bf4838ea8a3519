/*
 * Decides whether a splash ad may be shown, using a cap and interval configuration stored in
 * SharedPrefs and cached in a static field. canExpose advances a daily attempt counter on every
 * call. It then requires that count to reach the configured number, the configured interval to
 * have passed since the last recorded valid show, and today's valid shows to stay within the cap.
 * A passing check only stages the new valid-show record in memory; saveValidTime writes it, and
 * until then later checks still see the old record.
 */
package com.fenvenex.shadow.branch.splash;

import android.support.shadow.utils.DebugLogger;
import android.text.TextUtils;

import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.lib.common.utils.DateUtils;
import com.pelraria.lib.common.utils.NumberUtils;

import org.json.JSONObject;

/**
 * 开屏展示限制类
 */
public class SplashExposureLimiter {

    /**
     * A lazily loaded cache; parseConfig updates this same instance in place instead of replacing
     * it.
     */
    private static ExposureConfig exposureConfig;
    /**
     * The staged "timestamp,count" for the last approved show, written to prefs only by
     * saveValidTime.
     */
    private static String validTimeState = "";


    /**
     * 判断是否可以开屏展示
     *
     * @return true：可以展示；false：限制展示
     */
    public static boolean canExpose() {
        // The counter advances before any check, so denied attempts also count toward the daily
        // total.
        int count = nextExposureCount("key_adv_splash_real_time_num");
        DebugLogger.logAdEvent("adOpenExposure", "当前是第" + count + "次开屏展示");

        ExposureConfig exposureConfig = getExposureConfig();
        // When no config is stored at all, parsing yields null and every check is denied.
        if (exposureConfig == null) {
            return false;
        }
        // For example, a number of 3 denies the first two attempts of the day and allows checks
        // from the third onward.
        if (count < exposureConfig.getNumber()) {
            return false;
        }

        String validTimeStr = SharedPrefs.getString("key_adv_splash_valid_time_num", "");
        // Stays 1 when no record exists, when the record is not two comma-separated parts, or when
        // it is from an earlier day; otherwise it is today's stored count plus one.
        int validTimeNum = 1;
        long lastValidTime = System.currentTimeMillis();
        long time = 0;
        if (!TextUtils.isEmpty(validTimeStr)) {
            String[] wordsArray = validTimeStr.split(",");
            if (wordsArray.length == 2) {
                time = Long.valueOf(wordsArray[0]);
                if (!DateUtils.isToday(time)) {
                    validTimeNum = 1;
                } else {
                    validTimeNum = NumberUtils.toInt(wordsArray[1]) + 1;
                }
            }
        }
        long interval = exposureConfig.getInterval();
        // The interval has a floor of 10 s, so a configured 0 or 5 s still spaces shows 10 s
        // apart.
        if (interval < 10 * 1000L) {
            //10s
            interval = 10L * 1000;
        }
        // For example, a valid show 8 s ago with a 30 s interval is denied. The check is skipped
        // when no record exists or when the current time is not later than the stored time.
        if (time > 0 && lastValidTime > time) {
            if (lastValidTime - time < interval) {
                return false;
            }
        }
        // A cap of -1, which is stored when the config lacks a type or has no positive cap, makes
        // every check fail here.
        if (validTimeNum > exposureConfig.getCap()) {
            return false;
        }
        DebugLogger.logAdEvent("adOpenExposure", "当前是第" + validTimeNum + "次有效展示");
        validTimeState = lastValidTime + "," + validTimeNum;
        return true;
    }

    /**
     * 保存开屏广告曝光数据
     */
    public static void saveExposureData(JSONObject jsonObject) {
        if (jsonObject != null) {
            SharedPrefs.put("key_adv_splash_exposure_data", jsonObject.toString());
            // Updates the in-memory values straight away, so later canExpose calls see them
            // without reloading from prefs.
            exposureConfig = parseConfig(jsonObject.toString());
        }
    }

    /**
     * 获取曝光限制配置数据
     *
     * @return 曝光限制配置
     */
    public static ExposureConfig getExposureConfig() {
        if (exposureConfig != null) {
            return exposureConfig;
        }
        String exposureDate = SharedPrefs.getString("key_adv_splash_exposure_data", "");
        exposureConfig = parseConfig(exposureDate);
        return exposureConfig;
    }

    private static ExposureConfig parseConfig(String exposureDate) {
        if (!NumberUtils.isEmpty(exposureDate)) {
            try {
                JSONObject data = new JSONObject(exposureDate);
                String type = data.optString("type");
                int number = data.optInt("number");
                int times = data.optInt("cap");
                // The config gives the interval in seconds; for example, 30 becomes 30000 ms.
                long interval = data.optLong("interval") * 1000L;

                // Invalid JSON throws before this point, which leaves the previous cache, possibly
                // null, unchanged.
                if (exposureConfig == null) {
                    exposureConfig = new ExposureConfig();
                }
                if (!TextUtils.isEmpty(type) && times > 0) {
                    exposureConfig.setCap(times);
                    exposureConfig.setInterval(interval);
                    exposureConfig.setNumber(number);
                } else {
                    exposureConfig.setCap(-1);
                    exposureConfig.setInterval(0L);
                    exposureConfig.setNumber(0);
                }

            } catch (Exception exception) {
            }

        }
        return exposureConfig;
    }


    private static int nextExposureCount(String prefsKey) {
        if (TextUtils.isEmpty(prefsKey)) {
            return 1;
        }
        String nextTimeNum = SharedPrefs.getString(prefsKey, "");
        int number = 1;
        long time = System.currentTimeMillis();
        if (!TextUtils.isEmpty(nextTimeNum)) {
            String[] wordsArray = nextTimeNum.split(",");
            time = Long.valueOf(wordsArray[0]);
            // The stored value is "lastCallMillis,count"; the count returns to 1 when the stored
            // time is not today.
            number = NumberUtils.toInt(wordsArray[1]) + 1;

            if (!DateUtils.isToday(time)) {
                number = 1;
            }
        }
        // The timestamp is refreshed on every call, so the day check follows the latest attempt.
        SharedPrefs.put(prefsKey, System.currentTimeMillis() + "," + number);
        return number;
    }


    public static void saveValidTime() {
        // Nothing is written until canExpose has approved at least once in this process.
        if (TextUtils.isEmpty(validTimeState)) {
            return;
        }

        SharedPrefs.put("key_adv_splash_valid_time_num", validTimeState);

    }
}
