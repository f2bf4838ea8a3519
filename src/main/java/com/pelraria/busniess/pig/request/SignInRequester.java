/*
 * Loads the daily sign-in state and claims the sign-in bonus, caching the raw reply per account in
 * SharedPrefs. loadSignInfo either forces a network fetch or first serves the cached copy, decoded
 * off the main thread and delivered on it with saved=true. It then lets requestSignIn refetch only
 * if the cache was not written today. The body is stored under prefix plus account id and its
 * write time under the same key plus "time", so account 42 uses "v42" and "v42time".
 * requestSignBonus shares the loading flag with the sign-info path, so the two never run together,
 * and it clears the sign-info listener.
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
import com.pelraria.busniess.pig.bean.SignInfo;
import com.pelraria.lib.common.utils.DateUtils;
import com.pelraria.lib.common.utils.JsonUtils;
import com.pelraria.lib.common.utils.MainThreadHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SignInRequester {

    private static String cachePrefix = "v";

    public interface SignInCallback {
        void onResult(SignInfo info, boolean saved);

        void onEmpty();
    }

    SignInCallback listener;

    private boolean loading = false;

    public void loadSignInfo(SignInCallback callback, boolean refresh) {
        if (callback == null) return;
        if (!AppUtil.isLogin()) return;
        if (loading) return;
        loading = true;
        listener = callback;
        // refresh forces requestSignIn(true), which also wipes the stored time.
        if (refresh) {
            requestSignIn(true);
        } else {
            final String cached = SharedPrefs.getString(cachePrefix + AccountManager.getInstance(AppContext.getContext()).getAccountId(), "");
            // The cached string is the raw, still-encoded reply, so it is decoded here just like a
            // fresh one.
            if (!TextUtils.isEmpty(cached)) {
                MainThreadHandler.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        final SignInfo info = JsonUtils.fromJson(ResponseDecoder.decode(cached), SignInfo.class);
                        MainThreadHandler.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onResult(info, true);
                                    // The follow-up runs after the cached delivery, so a caller
                                    // may see onResult twice: first with saved=true from the
                                    // cache, then with saved=false from the network.
                                    requestSignIn(false);
                                }
                            }
                        });
                    }
                });
            } else {
                requestSignIn(true);
            }
        }
    }

    public void requestSignIn(boolean realTime) {
        String key = cachePrefix + AccountManager.getInstance(AppContext.getContext()).getAccountId() + "time";
        long lastTime = 0;
        // realTime drops the stored time. Otherwise a missing time reads as 0L.
        if (realTime) {
            SharedPrefs.remove(key);
        } else {
            lastTime = SharedPrefs.getLong(key, 0L);
        }
        // Without realTime, skip the request if the cached result was stored today
        if (realTime || !DateUtils.isToday(lastTime)) {
            Map<String, String> params = new HashMap<>();
            params.put("lt", AppUtil.getLt());
            HttpRequester.request(ApiUrls.signIndexUrl, params, new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    if (TextUtils.isEmpty(result)) {
                        loading = false;
                        return;
                    }
                    // The raw body and the current time are both stored before decoding, so even a
                    // reply that fails to parse refreshes the cache and suppresses further fetches
                    // that same day.
                    SharedPrefs.put(cachePrefix + AccountManager.getInstance(AppContext.getContext()).getAccountId(), result);
                    SharedPrefs.put(cachePrefix + AccountManager.getInstance(AppContext.getContext()).getAccountId() + "time", System.currentTimeMillis());
                    String response = ResponseDecoder.decode(result);
                    // loading is cleared before parsing, so the callback may start another request
                    // from inside onResult.
                    loading = false;
                    SignInfo info = JsonUtils.fromJson(response, SignInfo.class);
                    if (info != null && listener != null) {
                        listener.onResult(info, false);
                    } else {
                        if (listener != null) {
                            listener.onEmpty();
                        }
                    }
                }

                @Override
                public void onFailure(String errorResult) {
                    loading = false;
                    if (listener != null) {
                        listener.onEmpty();
                    }
                }
            });
        } else {
            // If the cache was written today, there is no request and no callback, and only the
            // busy flag is released.
            loading = false;
        }
    }


    /**
     * Removes only the time and keeps the cached body, so the next non-refresh load still shows
     * the cache first but then refetches.
     */
    public void clearCacheTime() {
        SharedPrefs.remove(cachePrefix + AccountManager.getInstance(AppContext.getContext()).getAccountId() + "time");
    }


    public interface SignBonusCallback {
        void onSuccess(int bonus, int bonusExt, boolean hasTask, String extStr);

        void onFailure();
    }

    /**
     * requestSignBonus sets this and nothing clears it, so each bonus reply goes to the latest
     * bonus callback.
     */
    private SignInRequester.SignBonusCallback bonusListener;

    public void requestSignBonus(SignBonusCallback callback) {
        if (callback == null) return;
        if (!AppUtil.isLogin()) return;
        if (loading) return;
        // Nulling listener stops a sign-info reply still in flight from reaching the previous
        // sign-info callback.
        listener = null;
        bonusListener = callback;
        loading = true;
        Map<String, String> params = new HashMap<>();
        params.put("lt", AppUtil.getLt());
        HttpRequester.request(ApiUrls.getSignRewardUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Unlike the sign-info path, an empty bonus reply is reported as onFailure.
                if (TextUtils.isEmpty(result) || bonusListener == null) {
                    loading = false;
                    if (bonusListener != null) {
                        bonusListener.onFailure();
                    }
                    return;
                }
                String response = ResponseDecoder.decode(result);
                loading = false;
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.optString("code");
                    // A code other than "0" is reported as onFailure. A missing
                    // data object throws inside the try and is reported as onFailure.
                    if ("0".equals(code)) {
                        JSONObject data = json.optJSONObject("data");
                        int sign_num = data.optInt("bonus");
                        int bonusExt = data.optInt("is_double");
                        // optBoolean reads task_tips as false when it is absent, and bonus and
                        // is_double default to 0.
                        boolean hasTask = data.optBoolean("task_tips");
                        if (bonusListener != null) {
                            bonusListener.onSuccess(sign_num, bonusExt, hasTask, data.toString());
                        }
                    } else if (bonusListener != null) {
                        bonusListener.onFailure();
                    }
                } catch (Exception e) {
                    if (bonusListener != null) {
                        bonusListener.onFailure();
                    }
                }
            }

            @Override
            public void onFailure(String errorResult) {
                loading = false;
                if (bonusListener != null) {
                    bonusListener.onFailure();
                }
            }
        });
    }

}
