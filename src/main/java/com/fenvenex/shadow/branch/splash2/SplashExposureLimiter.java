/*
 * Decides whether a splash ad may be shown, using JSON rules kept in SharedPrefs and two stored
 * records of the form time,count. canShowSplash counts each call as a request for today, then
 * checks the request threshold, the gap since the last saved show and the daily cap. A passing
 * check only stages the new show record in memory, and saveLastShowTime must be called afterwards
 * to persist it. The rules come from saveExposureData or are loaded lazily from prefs into one
 * cached object.
 */
package com.fenvenex.shadow.branch.splash2;

import android.text.TextUtils;

import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.lib.common.utils.DateUtils;
import com.pelraria.lib.common.utils.ParseUtil;

import org.json.JSONObject;

/**
 * 开屏广告展示限制规则
 * <p>
 * 1、每日展现次数上限控制
 * 2、展现时间间隔控制
 */
public class SplashExposureLimiter {
    /**
     * Holds the time,count staged by the last passing check; a failing check leaves the previous
     * value in place.
     */
    private static String lastExposure = "";
    private static SplashExposureData cachedData;

    public static boolean canShowSplash() {
        // The request count is written before any rule is checked, so calls that return false
        // still count.
        int realTimeCount = recordAndGetCount("key_adv_splash_real_time_num");

        SplashExposureData data = getExposureData();

        if (data == null) {
            return false;
        }

        // With number 3, the first two calls of a day return false here and the third call passes.
        if (realTimeCount < data.getNumber()) {
            return false;
        }

        long lastShowTime = 0;
        int lastShowCount = 1;
        String vtnString = SharedPrefs.getString("key_adv_splash_valid_time_num", "");
        if (!TextUtils.isEmpty(vtnString)) {
            String[] vtnArray = vtnString.split(",");
            if (vtnArray.length == 2) {
                lastShowTime = Long.valueOf(vtnArray[0]);
                boolean isSameDay = DateUtils.isToday(lastShowTime);
                if (!isSameDay) {
                    lastShowCount = 1;
                } else {
                    lastShowCount = ParseUtil.toInt(vtnArray[1]) + 1;
                }
            }
        }

        long interval = data.getInterval();
        // A JSON interval of 5 becomes 5000 ms and is raised here to 10000, so shows are at least
        // ten seconds apart.
        if (interval < 10000) {
            interval = 10000;
        }

        //判断展现时间间隔
        long currentTime = System.currentTimeMillis();
        // Requiring currentTime > lastShowTime keeps a stored time later than now from blocking
        // the show.
        if (lastShowTime > 0 && currentTime > lastShowTime && currentTime - lastShowTime < interval) {
            return false;
        }

        // lastShowCount is the number this show would have today: with cap 3 and three saved shows
        // it is 4, so the check fails; a cap of -1 fails every time.
        if (lastShowCount > data.getCap()) {
            return false;
        }

        lastExposure = currentTime + "," + lastShowCount;
        return true;
    }

    public static void saveExposureData(JSONObject json) {
        if (json != null) {
            SharedPrefs.put("key_adv_splash_exposure_data", json.toString());
            cachedData = parseExposureData(json.toString());
        }
    }

    public static SplashExposureData getExposureData() {
        if (cachedData != null) {
            return cachedData;
        }
        String data = SharedPrefs.getString("key_adv_splash_exposure_data", "");
        cachedData = parseExposureData(data);
        return cachedData;
    }

    private static SplashExposureData parseExposureData(String dataStr) {
        if (!ParseUtil.isEmpty(dataStr)) {
            try {
                JSONObject json = new JSONObject(dataStr);
                String type = json.optString("type");
                int number = json.optInt("number");
                int cap = json.optInt("cap");
                // The JSON gives interval in seconds.
                long interval = json.optLong("interval") * 1000;

                // The cached object is changed in place, so JSON that cannot be parsed leaves the
                // earlier values.
                if (cachedData == null) {
                    cachedData = new SplashExposureData();
                }

                // A missing type or a cap of 0 or less disables display, because cap -1 then fails
                // the cap check.
                if (TextUtils.isEmpty(type) || cap <= 0) {
                    cachedData.setCap(-1);
                    cachedData.setInterval(0);
                    cachedData.setNumber(0);
                } else {
                    cachedData.setCap(cap);
                    cachedData.setInterval(interval);
                    cachedData.setNumber(number);
                }
            } catch (Exception ignored) {
            }
        }
        return cachedData;
    }

    private static int recordAndGetCount(String prefKey) {
        if (TextUtils.isEmpty(prefKey)) {
            return 1;
        }
        String vtnString = SharedPrefs.getString(prefKey, "");
        int count = 1;
        if (!TextUtils.isEmpty(vtnString)) {
            String[] vtnArray = vtnString.split(",");
            long lastTime = Long.valueOf(vtnArray[0]);
            int realTimeCount = ParseUtil.toInt(vtnArray[1]) + 1;
            boolean isSameDay = DateUtils.isToday(lastTime);
            if (isSameDay) {
                count = realTimeCount;
            }
        }
        // The time is rewritten on every call, and the count resets to 1 when the stored time is
        // not today.
        SharedPrefs.put(prefKey, System.currentTimeMillis() + "," + count);
        return count;
    }

    public static void saveLastShowTime() {
        if (TextUtils.isEmpty(lastExposure)) {
            return;
        }
        SharedPrefs.put("key_adv_splash_valid_time_num", lastExposure);
    }
}
