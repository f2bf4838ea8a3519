/*
 * Loads the user's bonus pig info, optionally showing a cached copy before asking the server. load
 * checks the callback, login and a loading flag; with isNew it goes straight to fetchRemote,
 * otherwise it parses a per-user cached response on a background thread and delivers it on the
 * main thread first. fetchRemote caches each non-empty response under the same per-user key and
 * reports onSuccess with isCache false, or onError. release drops the callback, which stops
 * delivery and, on the cache path, the follow-up request.
 */
package com.pelraria.busniess.pig.request;

import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.session.AccountManager;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.business.codec.ResponseDecoder;
import com.pelraria.business.http.HttpCallback;
import com.pelraria.business.http.HttpRequester;
import com.pelraria.busniess.pig.bean.BonusPigInfo;
import com.pelraria.lib.common.utils.JsonUtils;
import com.pelraria.lib.common.utils.MainThreadHandler;

import java.util.HashMap;
import java.util.Map;

public class BonusPigLoader {

    public interface BonusPigCallback {
        void onSuccess(BonusPigInfo info, boolean isCache);
        void onError();
    }

    /**
     * The cache key is this prefix plus the logged-in user id, so a user id of 42 reads and writes
     * key "c42" and users do not share cached data.
     */
    private static String cacheKeyPrefix = "c";

    BonusPigCallback callback;
    /**
     * Cleared only when the cache path ends without a callback or when the server answers, so
     * overlapping loads are dropped rather than queued.
     */
    private boolean loading = false;

    /**
     * isNew true skips the cache entirely, giving exactly one server result; false may give a
     * cached result then a fresh one.
     */
    public void load(BonusPigCallback callback, boolean isNew) {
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
        if (isNew) {
            fetchRemote();
        } else {
            String key = cacheKeyPrefix + AccountManager.getInstance(AppContext.getContext()).getUserId();
            final String cached = SharedPrefs.getString(key, "");
            if (!TextUtils.isEmpty(cached)) {
                MainThreadHandler.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        // Decoding and parsing run off the main thread; only delivery is posted
                        // back.
                        final BonusPigInfo info = JsonUtils.fromJson(ResponseDecoder.decode(cached), BonusPigInfo.class);
                        MainThreadHandler.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // If release() was called, there is no callback and no remote fetch.
                                // If the cache does not parse, the server is asked instead.
                                if (BonusPigLoader.this.callback != null && info != null) {
                                    BonusPigLoader.this.callback.onSuccess(info, true);
                                }
                                // After a delivered cached result, onSuccess fires again with
                                // isCache false when the server answers.
                                if (BonusPigLoader.this.callback != null) {
                                    fetchRemote();
                                } else {
                                    loading = false;
                                }
                            }
                        });
                    }
                });
            } else {
                fetchRemote();
            }
        }
    }

    private void fetchRemote() {
        Map<String, String> params = new HashMap<>();
        params.put("lt", AppUtil.getLt());
        HttpRequester.request(ApiUrls.listDivUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                if (!TextUtils.isEmpty(response) && callback != null) {
                    // The key is rebuilt from the current user id at answer time, matching the key
                    // read in load.
                    String key = cacheKeyPrefix + AccountManager.getInstance(AppContext.getContext()).getUserId();
                    SharedPrefs.put(key, response);
                    final BonusPigInfo info = JsonUtils.fromJson(ResponseDecoder.decode(response), BonusPigInfo.class);
                    if (info != null && callback != null) {
                        callback.onSuccess(info, false);
                    } else if (callback != null){
                        // A response that decodes to no object is reported as an error rather than
                        // as success.
                        callback.onError();
                    }
                    loading = false;
                } else {
                    // An empty response, or one arriving after release, skips the cache write;
                    // onError is still attempted but only fires if a callback is set.
                    loading = false;
                    if (callback != null) {
                        callback.onError();
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // Network failure clears the flag before notifying, so the callback may start a
                // new load from inside onError.
                loading = false;
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    /**
     * The loading flag is left alone; an in-flight request still clears it when it answers.
     */
    public void release() {
        callback = null;
    }
}
