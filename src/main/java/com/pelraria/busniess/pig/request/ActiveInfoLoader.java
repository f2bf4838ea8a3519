/*
 * Loads account activity info and hands it to one callback, first from a locally cached server
 * response and then from the server. load checks login and a loading flag, decodes any cached
 * response on a background thread, and delivers it on the main thread before calling fetchRemote.
 * fetchRemote stores each non-empty response under the same cache key and delivers the parsed
 * result. release drops the callback so later results are discarded.
 */
package com.pelraria.busniess.pig.request;

import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.business.codec.ResponseDecoder;
import com.pelraria.business.http.HttpCallback;
import com.pelraria.business.http.HttpRequester;
import com.pelraria.busniess.pig.bean.ActiveInfo;
import com.pelraria.lib.common.utils.JsonUtils;
import com.pelraria.lib.common.utils.MainThreadHandler;

import java.util.HashMap;
import java.util.Map;

public class ActiveInfoLoader {

    public interface ActiveInfoCallback {
        void success(ActiveInfo info);
    }

    ActiveInfoCallback callback;
    /**
     * Set by load and cleared only when the cached path ends without a callback or when the remote
     * request answers; while true, further load calls are ignored.
     */
    private boolean loading = false;

    public void load(ActiveInfoCallback callback) {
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
        // The cache holds the raw, still encoded response, which parseActiveInfo decodes the same
        // way as a fresh one.
        final String cached = SharedPrefs.getString("user_infos", "");
        if (!TextUtils.isEmpty(cached)) {
            // Decoding and parsing run off the main thread, and only delivery is posted back to
            // it.
            MainThreadHandler.runInBackground(new Runnable() {
                @Override
                public void run() {
                    final ActiveInfo info = parseActiveInfo(cached);
                    MainThreadHandler.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ActiveInfoLoader.this.callback != null) {
                                // The parsed info is passed on with no null check, unlike the
                                // remote path.
                                ActiveInfoLoader.this.callback.success(info);
                                // The server is asked only after the cached result is delivered,
                                // so the callback can fire twice for one load.
                                fetchRemote();
                            } else {
                                // If release ran while the cache was being parsed, the flag is
                                // cleared here and no request is made.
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

    private void fetchRemote() {
        Map<String, String> params = new HashMap<>();
        params.put("lt", AppUtil.getLt());
        params.put("bonustypestr", "balance");
        HttpRequester.request(ApiUrls.myPagesUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // If release already ran, the response is neither cached nor parsed.
                if (!TextUtils.isEmpty(response) && callback != null) {
                    SharedPrefs.put("user_infos", response);
                    final ActiveInfo info = parseActiveInfo(response);
                    if (info != null && callback != null) {
                        callback.success(info);
                    }
                    loading = false;
                } else {
                    loading = false;
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                loading = false;
            }
        });
    }

    /**
     * Shared by the cache and remote paths, so both stored and fresh text go through the same
     * decode then JSON mapping.
     */
    private ActiveInfo parseActiveInfo(String ciphertext) {
        return JsonUtils.fromJson(ResponseDecoder.decode(ciphertext), ActiveInfo.class);
    }

    /**
     * The loading flag is left alone; an in-flight request still clears it when it answers.
     */
    public void release() {
        callback = null;
    }
}
