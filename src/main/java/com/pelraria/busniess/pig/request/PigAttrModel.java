/*
 * Loads the pig's attributes, optionally showing a per-account cache first, and separately fetches
 * synthesis progress through loadSynthesis. Both requests report through the same stored
 * PigAttrCallback and share one loading flag. load checks and sets the flag; loadSynthesis neither
 * checks nor sets it, but clears it on each response. loadSynthesis depends on a callback stored
 * by an earlier load, because its result is only delivered through that field.
 */
package com.pelraria.busniess.pig.request;

import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.session.AccountManager;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.business.codec.ResponseDecoder;
import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.business.http.HttpCallback;
import com.pelraria.business.http.HttpRequester;
import com.pelraria.busniess.pig.bean.PigAttrBean;
import com.pelraria.lib.common.utils.JsonUtils;
import com.pelraria.lib.common.utils.MainThreadHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PigAttrModel {
    /**
     * The cache key is this prefix followed by the account id.
     */
    private static String cacheKeyPrefix = "q";
    PigAttrCallback callback;
    private boolean loading = false;

    public void load(PigAttrCallback callback, boolean multiGet) {
        if (callback == null) {
            return;
        }
        if (!AppUtil.isLogin()) {
            return;
        }
        if (loading) {
            return;
        }
        loading = true;
        this.callback = callback;

        // multiGet true skips the cache; false can yield two onLoaded calls, first cached and then
        // fresh.
        if (multiGet) {
            // 先取服务器结果
            fetchRemote();
        } else {
            // 先取本地
            String cached = SharedPrefs.getString(cacheKeyPrefix + AccountManager.getInstance(AppContext.getContext()).getAccountId(), "");
            if (!TextUtils.isEmpty(cached)) {
                // 有本地缓存
                MainThreadHandler.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        // Decoded the same way as a fresh response, because fetchRemote stores the
                        // raw response string.
                        final PigAttrBean attrBean = JsonUtils.fromJson(ResponseDecoder.decode(cached), PigAttrBean.class);
                        MainThreadHandler.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // 回调
                                if (PigAttrModel.this.callback != null && attrBean != null) {
                                    PigAttrModel.this.callback.onLoaded(attrBean, true);
                                }
                                // If clear() ran in the meantime, no request follows, so loading
                                // is reset here.
                                if (PigAttrModel.this.callback != null) {
                                    // 继续请求网络
                                    fetchRemote();
                                } else {
                                    loading = false;
                                }
                            }
                        });
                    }
                });
            } else {
                // 没有本地缓存
                fetchRemote();
            }
        }
    }

    private void fetchRemote() {
        Map<String, String> params = new HashMap<>();
        params.put("lt", AppUtil.getLt());
        HttpRequester.request(ApiUrls.pigAttrUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result) && callback != null) {
                    // 存入本地
                    SharedPrefs.put(cacheKeyPrefix + AccountManager.getInstance(AppContext.getContext()).getAccountId(), result);

                    final PigAttrBean attrBean = JsonUtils.fromJson(ResponseDecoder.decode(result), PigAttrBean.class);
                    // A non-empty body that does not parse into PigAttrBean is reported through
                    // onError.
                    if (attrBean != null && callback != null) {
                        // 回调
                        callback.onLoaded(attrBean, false);
                    } else {
                        // 失败
                        if (callback != null) {
                            callback.onError();
                        }
                    }
                    loading = false;
                    return;
                }
                // 失败
                loading = false;
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onFailure(String reason) {
                // 加载失败
                loading = false;
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    /**
     * Detaches the listener, which stops the pending cache delivery, its refresh and any
     * loadSynthesis result.
     */
    public void clear() {
        callback = null;
    }

    /**
     * No login check and no in-flight guard, so each call sends a request. If called before any
     * load, or after clear(), the response only resets loading.
     */
    public void loadSynthesis() {
        Map<String, String> params = new HashMap<>();
        params.put("lt", AppUtil.getLt());
        HttpRequester.request(ApiUrls.synthesisScheduleUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result) && callback != null) {
                    String responseResult = ResponseDecoder.decode(result);

                    try {
                        JSONObject object = new JSONObject(responseResult);
                        String code = object.optString("code");
                        // A non-zero code, or a missing data object, produces neither onSchedule
                        // nor onError.
                        if ("0".equals(code)) {
                            // 成功
                            object = object.optJSONObject("data");
                            if (object != null) {
                                // optDouble returns NaN when "schedule" is absent, so onSchedule
                                // can receive NaN.
                                double progress = object.optDouble("schedule");
                                // A missing flag reads as false, so no popup is requested.
                                boolean showSynthesisPopup = object.optBoolean("is_synthesis_pupop");
                                // 合成进度以及是否弹出合成弹窗
                                callback.onSchedule(progress, showSynthesisPopup);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // This flag is shared with load, so a synthesis response also clears it while
                    // an attribute load is pending.
                    loading = false;
                    return;
                }
                // 失败
                loading = false;
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onFailure(String reason) {
                // 加载失败
                loading = false;
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    /**
     * onLoaded and onError serve both load and loadSynthesis; only loadSynthesis calls onSchedule.
     */
    public interface PigAttrCallback {
        // 成功数据
        void onLoaded(PigAttrBean bean, boolean cache);

        // 合成进度以及是否弹出合成弹窗
        void onSchedule(double progress, boolean showSynthesisPopup);

        // 失败
        void onError();
    }
}
