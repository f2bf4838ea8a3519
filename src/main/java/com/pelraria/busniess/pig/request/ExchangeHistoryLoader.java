/*
 * Loads the user's gold mall exchange history, delivering a cached copy first when one exists and
 * then the server's answer. load checks the callback, login and a loading flag, parses the cached
 * response on a background thread and delivers it on the main thread, then calls fetchRemote.
 * fetchRemote stores each non-empty response under the same key and delivers the parsed history.
 * The callback gets only successes; failures and empty answers just clear the flag.
 */
package com.pelraria.busniess.pig.request;

import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.business.codec.ResponseDecoder;
import com.pelraria.business.http.HttpCallback;
import com.pelraria.business.http.HttpRequester;
import com.pelraria.busniess.pig.bean.ExchangeGDTHistoryBean;
import com.pelraria.lib.common.utils.JsonUtils;
import com.pelraria.lib.common.utils.MainThreadHandler;

import java.util.HashMap;
import java.util.Map;

public class ExchangeHistoryLoader {

    public interface ExchangeHistoryCallback {
        void onSuccess(ExchangeGDTHistoryBean historyBean);
    }


    ExchangeHistoryCallback callback;
    /**
     * Set by load and cleared only when the server answers or fails; the cached path always
     * continues to fetchRemote.
     */
    private boolean loading = false;

    public void load(ExchangeHistoryCallback callback) {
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
        final String cached = SharedPrefs.getString("mallhistory_infos", "");
        if (!TextUtils.isEmpty(cached)) {
            MainThreadHandler.runInBackground(new Runnable() {
                @Override
                public void run() {
                    // Decoding and parsing run off the main thread; only delivery is posted back.
                    final ExchangeGDTHistoryBean historyBean = parseHistory(cached);
                    MainThreadHandler.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ExchangeHistoryLoader.this.callback != null) {
                                // The cached history is passed on with no null check, unlike the
                                // remote path.
                                ExchangeHistoryLoader.this.callback.onSuccess(historyBean);
                            }
                            // Runs even when release has cleared the callback, so the server is
                            // asked and its response cached either way.
                            fetchRemote();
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
        HttpRequester.request(ApiUrls.goldMallExchangeListUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                if (!TextUtils.isEmpty(response)) {
                    // The response is cached whether or not a callback is still set, so the next
                    // load can show it.
                    SharedPrefs.put("mallhistory_infos", response);
                    final ExchangeGDTHistoryBean historyBean = parseHistory(response);
                    if (historyBean != null && callback != null) {
                        callback.onSuccess(historyBean);
                    }
                    loading = false;
                } else {
                    loading = false;
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // Failures are not reported to the callback; the caller keeps whatever was last
                // delivered.
                loading = false;
            }
        });
    }

    /**
     * The loading flag is left alone; an in-flight request still clears it when it answers.
     */
    public void release() {
        callback = null;
    }

    /**
     * Shared by the cache and remote paths so both go through the same decode then JSON mapping.
     */
    private ExchangeGDTHistoryBean parseHistory(String ciphertext) {
        return JsonUtils.fromJson(ResponseDecoder.decode(ciphertext), ExchangeGDTHistoryBean.class);
    }
}
