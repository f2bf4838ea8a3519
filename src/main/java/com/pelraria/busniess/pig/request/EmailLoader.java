/*
 * Loads the mail list for the logged-in user, optionally showing a cached copy first. load checks
 * the callback, login and a loading flag; with isNew it calls fetchRemote directly, otherwise it
 * parses the cached response on a background thread, delivers it on the main thread with isCache
 * true and then calls fetchRemote. fetchRemote stores each non-empty response under one cache key
 * and delivers the parsed result with isCache false. release drops the callback so later results
 * are discarded.
 */
package com.pelraria.busniess.pig.request;

import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.business.codec.ResponseDecoder;
import com.pelraria.business.http.HttpCallback;
import com.pelraria.business.http.HttpRequester;
import com.pelraria.busniess.pig.bean.EmailInfo;
import com.pelraria.lib.common.utils.JsonUtils;
import com.pelraria.lib.common.utils.MainThreadHandler;

import java.util.HashMap;
import java.util.Map;

public class EmailLoader {

    public interface EmailCallback {
        void onSuccess(EmailInfo info, boolean isCache);
        void onError();
    }

    /**
     * A single fixed key with no user id, so every account on the device reads and overwrites the
     * same cached mail response.
     */
    private static String cacheKey = "g";

    EmailCallback callback;
    /**
     * Cleared only when the cached path ends without a callback or when the server answers; while
     * true, load calls are ignored.
     */
    private boolean loading = false;

    public void load(EmailCallback callback, boolean isNew) {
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
            String key = cacheKey;
            final String cached = SharedPrefs.getString(key, "");
            if (!TextUtils.isEmpty(cached)) {
                MainThreadHandler.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        // Decoding and parsing run off the main thread; only delivery is posted
                        // back.
                        final EmailInfo info = JsonUtils.fromJson(ResponseDecoder.decode(cached), EmailInfo.class);
                        MainThreadHandler.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (EmailLoader.this.callback != null) {
                                    // The cached info is passed on with no null check, so callers
                                    // may receive null with isCache true.
                                    EmailLoader.this.callback.onSuccess(info, true);
                                    // The remote request starts only after the cached delivery, so
                                    // one load can report twice.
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
        HttpRequester.request(ApiUrls.mailIndexUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                if (!TextUtils.isEmpty(response) && callback != null) {
                    String key = cacheKey;
                    SharedPrefs.put(key, response);
                    final EmailInfo info = JsonUtils.fromJson(ResponseDecoder.decode(response), EmailInfo.class);
                    if (info != null && callback != null) {
                        callback.onSuccess(info, false);
                    }

                    loading = false;
                } else {
                    // Empty responses and answers arriving after release are neither cached nor
                    // reported.
                    loading = false;
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // Only a network failure reaches onError in this class.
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
