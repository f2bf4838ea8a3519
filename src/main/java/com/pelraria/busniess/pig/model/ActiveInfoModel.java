/*
 * Loads the account page data by first handing any cached reply to the listener and then asking
 * the server, whose reply refreshes the cache. load parses the cached string on a background
 * thread, then returns to the main thread to deliver it and start requestActiveInfo. With no
 * cache, it requests from the server directly. The requesting flag lets one load run at a time and
 * is cleared when the request ends, and release drops the listener so that later results are
 * skipped.
 */
package com.pelraria.busniess.pig.model;

import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.business.codec.ResponseDecoder;
import com.pelraria.business.http.HttpCallback;
import com.pelraria.business.http.HttpRequester;
import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.busniess.pig.bean.ActiveInfo;
import com.pelraria.lib.common.utils.JsonUtils;
import com.pelraria.lib.common.utils.MainThreadHandler;

import java.util.HashMap;
import java.util.Map;

public class ActiveInfoModel {
    /**
     * Set by load and cleared by release. Each asynchronous step checks it before calling back.
     */
    Listener listener;
    /**
     * True from the start of load until the network reply or failure arrives. Calls to load in the
     * meantime return without effect.
     */
    private boolean requesting = false;

    /**
     * 用户信息数据回调
     */
    public interface Listener {
        /**
         * 加载成功
         */
        void success(ActiveInfo activeInfo);
    }

    /**
     * 加载用户信息数据，先回调缓存再请求网络
     */
    public void load(Listener listener) {
        // A null listener, a logged-out user or a load already in progress each return without any
        // callback.
        if (listener == null) {
            return;
        }
        if (!AppUtil.isLogin()) {
            return;
        }
        if (requesting) {
            return;
        }
        requesting = true;
        this.listener = listener;
        // The cached value is the raw server reply, so it needs the same decoding and parsing as a
        // fresh reply.
        String userInfos = SharedPrefs.getString("user_infos", "");

        if (!TextUtils.isEmpty(userInfos)) {
            // Decoding and JSON parsing run off the main thread, and the callback then runs on the
            // main thread.
            MainThreadHandler.runInBackground(new Runnable() {
                @Override
                public void run() {
                    ActiveInfo activeInfo = parseActiveInfo(userInfos);
                    MainThreadHandler.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // If release ran during parsing, the network request is skipped. The
                            // flag is cleared here because no request will clear it.
                            if (ActiveInfoModel.this.listener != null) {
                                // A cache that fails to parse produces no callback, but the
                                // network request still runs.
                                if (activeInfo != null) {
                                    ActiveInfoModel.this.listener.success(activeInfo);
                                }
                                requestActiveInfo();
                            } else {
                                requesting = false;
                            }
                        }
                    });

                }
            });
        } else {
            requestActiveInfo();
        }
    }

    /**
     * 网络获取用户信息数据
     */
    private void requestActiveInfo() {
        Map<String, String> params = new HashMap<>();
        // lt comes from AppUtil.getLt(), and bonustypestr is fixed to balance.
        params.put("lt", AppUtil.getLt());
        params.put("bonustypestr", "balance");

        HttpRequester.request(ApiUrls.myPagesUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                if (TextUtils.isEmpty(response) || listener == null) {
                    requesting = false;
                    return;
                }
                // The reply is cached before parsing, so the next load starts from it even if
                // parsing fails here.
                SharedPrefs.put("user_infos", response);
                ActiveInfo activeInfo = parseActiveInfo(response);
                if (activeInfo != null) {
                    if (listener != null) {
                        listener.success(activeInfo);
                    }
                }
                requesting = false;
            }

            @Override
            public void onFailure(String msg) {
                requesting = false;
            }


        });
    }

    /**
     * 解析用户信息数据
     */
    private ActiveInfo parseActiveInfo(String response) {
        // Decodes the server format first, then maps the JSON to ActiveInfo. Callers treat a null
        // result as nothing to deliver.
        return JsonUtils.fromJson(ResponseDecoder.decode(response), ActiveInfo.class);
    }

    /**
     * 销毁时执行
     */
    public void release() {
        // Does not stop a running request. Its reply then hits the null-listener check and is
        // dropped without being cached.
        listener = null;
    }
}
