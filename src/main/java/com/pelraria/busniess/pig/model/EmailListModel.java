/*
 * Loads the mail list. Unless a refresh is forced, it shows the cached reply first, then fetches
 * from the server and caches the new reply. Cached data is decoded and parsed in the background
 * and delivered on the main thread with fromCache true, after which requestList runs; server data
 * arrives with fromCache false. The requesting flag keeps one load running at a time, and release
 * drops the callback so that later results are ignored.
 */
package com.pelraria.busniess.pig.model;

import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.business.codec.ResponseDecoder;
import com.pelraria.business.http.HttpCallback;
import com.pelraria.business.http.HttpRequester;
import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.busniess.pig.bean.EmailInfo;
import com.pelraria.lib.common.utils.JsonUtils;
import com.pelraria.lib.common.utils.MainThreadHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 邮箱 M 层
 */
public class EmailListModel {

    /**
     * Preferences key under which the raw server reply is cached.
     */
    private static String cacheKey = "c";

    public interface Callback {
        void onLoaded(EmailInfo info, boolean fromCache);
        void onError();
    }

    /**
     * Current receiver of results. It is set by load, cleared by release and checked before every
     * delivery.
     */
    Callback callback;

    private boolean requesting = false;

    /**
     * 加载数据
     */
    public void load(Callback callback, boolean forceRefresh) {
        // A null callback, a logged-out user or a load already running each return with no
        // callback.
        if (callback == null) {
            return;
        }
        if (!AppUtil.isLogin()) {
            return;
        }
        if (requesting) {
            return;
        }
        requesting = true;
        this.callback = callback;

        // forceRefresh skips the cache and goes straight to the server.
        if (forceRefresh) {
            requestList();
        } else {
            String  info = SharedPrefs.getString(cacheKey, "");
            if (!TextUtils.isEmpty(info)) {
                MainThreadHandler.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        EmailInfo o = JsonUtils.fromJson(ResponseDecoder.decode(info), EmailInfo.class);
                        MainThreadHandler.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (EmailListModel.this.callback != null) {
                                    // The parsed result is passed on even when it is null, so
                                    // onLoaded must accept a null info when fromCache is true.
                                    EmailListModel.this.callback.onLoaded(o, true);
                                    requestList();
                                } else {
                                    // After release nothing else would clear the flag, so it is
                                    // cleared here.
                                    requesting = false;
                                }
                            }
                        });

                    }
                });
            } else {
                requestList();
            }
        }
    }

    /**
     * 网络获取数据
     */
    private void requestList() {
        Map<String, String> params = new HashMap<>();
        params.put("lt", AppUtil.getLt());

        HttpRequester.request(ApiUrls.mailIndexUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                if (TextUtils.isEmpty(response) || callback == null) {
                    requesting = false;
                    return;
                }
                // The raw reply is cached before parsing, under the same key that load reads.
                SharedPrefs.put(cacheKey, response);
                EmailInfo list = JsonUtils.fromJson(ResponseDecoder.decode(response), EmailInfo.class);
                if (list != null) {
                    if (callback != null) {
                        callback.onLoaded(list, false);
                    }
                }
                requesting = false;
            }

            @Override
            public void onFailure(String msg) {
                // The flag is cleared before onError, so the callback can start a new load right
                // away.
                requesting = false;
                if (callback != null) {
                    callback.onError();
                }


            }

        });
    }

    /**
     * 销毁时执行
     */
    public void release() {
        // A request in flight still finishes, but its reply is dropped without caching and no
        // callback runs.
        callback = null;
    }
}
