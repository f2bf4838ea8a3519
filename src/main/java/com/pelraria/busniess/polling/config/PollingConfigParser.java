/*
 * Parses the polling configuration JSON from the server and applies it. The raw string is stored
 * under polling_all, then each known top-level key is read. The interval goes into the returned
 * PollingConfigInfo; the other keys are written to SharedPrefs or to shared static state, such as
 * ActDialogAdManager's ad-type maps and the ClickLimiter maximum. Absent keys are mostly skipped,
 * but the expired-open-screen and standard-image settings are reset when missing. Each switch
 * helper parses its own sub-object and catches its own errors, so a bad sub-value there does not
 * stop the rest.
 */
package com.pelraria.busniess.polling.config;

import android.text.TextUtils;

import com.pelraria.busniess.polling.bean.PollingConfigInfo;
import com.pelraria.business.app.observer.AppObservable;
import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.common.view.widget.dialog.actDialog.ActDialogAdManager;
import com.pelraria.lib.common.utils.NumberUtils;
import com.pelraria.busniess.welcome.init.ImageInitializer;
import com.fenvenex.shadow.branch.splash2.SplashExposureLimiter;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description: 解析轮询配置表
 */
public class PollingConfigParser {
    /**
     * The raw JSON is cached before any parsing, so even text that fails to parse is kept. Any
     * exception in the main body is printed and swallowed: the remaining keys are skipped, event
     * 24 is not dispatched, and the caller still gets the PollingConfigInfo, possibly with no
     * interval set.
     */
    public PollingConfigInfo parseConfig(String json) {
        //先缓存
        SharedPrefs.put("polling_all", json);
        PollingConfigInfo pollingConfigInfo = new PollingConfigInfo();
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("polling_interval")) {
                // The value is read as a string and parsed with 300 as the fallback; when the key
                // is absent the setter is never called.
                int pollingInterval = NumberUtils.parseIntOrDefault(jsonObject.optString("polling_interval"), 300);
                pollingConfigInfo.setPolling_interval(pollingInterval);
            }
            // The helpers receive the sub-object's text and parse it again themselves.
            if(jsonObject.has("yz_share_install")){
                handleYzShareInstall(jsonObject.optString("yz_share_install"));
            }
            if(jsonObject.has("login_page_show_exchange")){
                handleYzPigLogin(jsonObject.optString("login_page_show_exchange"));
            }
            if (jsonObject.has("qmpig8_review")) {
                handleVerifyCodeSwitch(jsonObject.optString("qmpig8_review"));
            }
            if (jsonObject.has("qmpig8_review")) {
                handleVerifyCodeSwitch(jsonObject.optString("qmpig8_review"));
            }

            if (jsonObject.has("dsp_number")) {
                // The value is expected to be an object whose optional number field becomes the
                // ClickLimiter maximum.
                JSONObject object = jsonObject.optJSONObject("dsp_number");
                if(object.has("number")){
                    android.support.shadow.strategy.ClickLimiter.getInstance().setMaxClicks(object.optInt("number"));
                }
            }

            if (jsonObject.has("download_popup")) {
                JSONObject object = jsonObject.optJSONObject("download_popup");
                // A missing onoff field is stored as false, as for popup_count_down below.
                SharedPrefs.put("download_popup", object.optBoolean("onoff"));
            }
            if (jsonObject.has("popup_count_down")) {
                JSONObject object = jsonObject.optJSONObject("popup_count_down");
                SharedPrefs.put("popup_count_down", object.optBoolean("onoff"));
            }
            if (jsonObject.has("cache_control")) {
                JSONObject object = jsonObject.optJSONObject("cache_control");
                // Unlike the two switches above, cache_control is stored as true when onoff is
                // absent.
                SharedPrefs.put("key_cache_control", object.optBoolean("onoff", true));
            }
            if(jsonObject.has("pig_push_message")){
                handlePigPushMessage(jsonObject.optString("pig_push_message"));
            }
            // When the key is absent an empty object is passed, so saveExposureData is still
            // called.
            if(jsonObject.has("expired_open_screen_qmpig")){
                handleExpiredOpenScreen(jsonObject.optJSONObject("expired_open_screen_qmpig"));
            }else{
                handleExpiredOpenScreen(new JSONObject("{}"));
            }
            if(jsonObject.has("standardadv_open_screen_personal")){
                saveStandardImg(jsonObject.optJSONArray("standardadv_open_screen_personal"));
            }else{
                // A missing key overwrites any earlier standard-image config with an empty string.
                SharedPrefs.put("polling_standard_img", "");
            }
            // The static map is emptied before refilling, even when ad_full_screen is absent, so
            // ids dropped from the config no longer map to a type.
            ActDialogAdManager.adTypeIds.clear();
            HashMap<String, Integer> adTypes = ActDialogAdManager.adTypeIds;
            if(jsonObject.has("ad_full_screen")){
                JSONArray adTypeArray = jsonObject.optJSONArray("ad_full_screen");
                if (adTypeArray != null && adTypeArray.length() > 0) {
                    int typeLen = adTypeArray.length();
                    for (int i = 0; i < typeLen; i++) {
                        // Each entry holds a comma-separated adsense list, and every id maps to
                        // the entry's type. For example, {type:2, adsense:"a,b"} gives a→2 and
                        // b→2; a later entry with the same id overwrites the earlier one.
                        JSONObject object = new JSONObject(adTypeArray.optString(i));
                        int type = object.optInt("type");
                        String[] adIds = object.optString("adsense").split(",");
                        for (String adId : adIds) {
                            adTypes.put(adId, type);
                        }
                    }
                }
            }
            // Same scheme as above, filling the reward popup map from reward_popup_style.
            ActDialogAdManager.rewardTypeIds.clear();
            HashMap<String, Integer> rewardTypes = ActDialogAdManager.rewardTypeIds;
            if(jsonObject.has("reward_popup_style")){
                JSONArray adTypeArray = jsonObject.optJSONArray("reward_popup_style");
                if (adTypeArray != null && adTypeArray.length() > 0) {
                    int typeLen = adTypeArray.length();
                    for (int i = 0; i < typeLen; i++) {
                        JSONObject object = new JSONObject(adTypeArray.optString(i));
                        int type = object.optInt("type");
                        String[] adIds = object.optString("adsense").split(",");
                        for (String adId : adIds) {
                            rewardTypes.put(adId, type);
                        }
                    }
                }
            }
            // Reached only when every step above ran without throwing.
            AppObservable.getInstance().dispatch(24);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pollingConfigInfo;
    }

    /**
     * 是否开启引导页推送福猪消息
     */
    private static void handlePigPushMessage(String pigPushMessage) {
        // ImageInitializer.prepare runs whatever the switch value is; a parse error skips both the
        // save and the prepare.
        try {
            boolean isPigPushMessage = new JSONObject(pigPushMessage).optBoolean("onoff");
            SharedPrefs.put("polling_pig_push_message", isPigPushMessage);
            ImageInitializer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存 yz_share_install 开关
     */
    private static void handleYzShareInstall(String yzShareInstall) {
        try {
            JSONObject object = new JSONObject(yzShareInstall);
            // A missing onoff field is stored as false.
            boolean isYzShareInstall = object.optBoolean("onoff");
            SharedPrefs.put("polling_yz_share_install", isYzShareInstall);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登陆页是否展示兑换入口
     */
    private static void handleYzPigLogin(String yzPigLogin) {
        try {
            JSONObject object = new JSONObject(yzPigLogin);
            // A missing onoff field is stored as false.
            boolean isYzPigLogin = object.optBoolean("onoff");
            SharedPrefs.put("polling_yz_pig_login", isYzPigLogin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存验证码开关，开关变化时分发事件
     */
    private static void handleVerifyCodeSwitch(String str) {
        try {
            JSONObject object = new JSONObject(str);
            boolean onoff = object.optBoolean("onoff", false);
            // The previous value is read before it is overwritten, so event 19 fires only on a
            // change. With nothing stored the previous value counts as false, so the first true
            // received triggers it.
            boolean lastOnoff = SharedPrefs.getBoolean("polling_verify_code_onff", false);
            SharedPrefs.put("polling_verify_code_onff", onoff);
            if (onoff != lastOnoff) {
                AppObservable.getInstance().dispatch(19);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 控制福猪过期时的开屏逻辑
     */
    private static void handleExpiredOpenScreen(JSONObject  object) {
        try {
            // The object is null when optJSONObject found a value that is not a JSON object.
            if(object!=null){
                SplashExposureLimiter.saveExposureData(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 保存开屏标准广告配置
     */
    private static void saveStandardImg(JSONArray mArray){
        try {
            // The array is saved only if its first element is an object; otherwise the previously
            // stored value stays as it was.
            if(mArray==null||TextUtils.isEmpty(mArray.toString())||mArray.optJSONObject(0)==null){
                return;
            }
            SharedPrefs.put("polling_standard_img", mArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
