/*
 * Loads the gold page data, cache first and then network. Unless a refresh is forced, the cached
 * reply is parsed in the background and delivered on the main thread with fromLocal true. Then
 * selectBonusUrl is requested, and its reply is cached and delivered with fromLocal false. The
 * requesting flag limits it to one load at a time and is cleared when the request ends either way.
 * Failures give no callback, and release drops the callback so that later replies are ignored.
 */
package com.pelraria.busniess.pig.model;

import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.business.codec.ResponseDecoder;
import com.pelraria.business.http.HttpCallback;
import com.pelraria.business.http.HttpRequester;
import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.busniess.pig.bean.GoldInfo;
import com.pelraria.lib.common.utils.JsonUtils;
import com.pelraria.lib.common.utils.MainThreadHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 金币页面model层
 */
public class GoldModel {
    public interface Callback {
        void success(GoldInfo info, boolean fromLocal);
    }

    /**
     * Set by load and cleared by release. Every delivery checks it.
     */
    Callback callback;

    /**
     * True from the start of load until the server reply or failure arrives. Calls to load in the
     * meantime are ignored.
     */
    private boolean requesting = false;

    /**
     * 加载数据
     */
    public void load(Callback callback, boolean forceRefresh) {
        // A null callback, a logged-out user or a running load each return with no callback.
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

        if (forceRefresh) {
            requestGold();
        } else {
            // The cache holds the raw reply that requestGold stored under this key.
            String  info = SharedPrefs.getString("GoldAndMoneyModel_infos", "");
            if (!TextUtils.isEmpty(info)) {
                MainThreadHandler.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        GoldInfo o = JsonUtils.fromJson(ResponseDecoder.decode(info), GoldInfo.class);
                        MainThreadHandler.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (GoldModel.this.callback != null) {
                                    // The parsed value is passed on even if it is null, so success
                                    // may receive null with fromLocal true.
                                    GoldModel.this.callback.success(o, true);
                                    requestGold();
                                } else {
                                    // After release no request will run to clear the flag, so it
                                    // is cleared here.
                                    requesting = false;
                                }
                            }
                        });

                    }
                });
            } else {
                requestGold();
            }
        }
    }

    /**
     * 获取数据
     */
    private void requestGold() {
        Map<String, String> params = new HashMap<>();
        params.put("lt", AppUtil.getLt());
        // bonustypestr is sent as an empty string.
        params.put("bonustypestr", "");

        HttpRequester.request(ApiUrls.selectBonusUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                if (TextUtils.isEmpty(response) || callback == null) {
                    requesting = false;
                    return;
                }
                // The raw reply is cached before parsing.
                SharedPrefs.put("GoldAndMoneyModel_infos", response);
                GoldInfo list = JsonUtils.fromJson(ResponseDecoder.decode(response), GoldInfo.class);
                if (list != null) {
                    if (callback != null) {
                        callback.success(list, false);
                    }
                }
                requesting = false;
            }

            @Override
            public void onFailure(String msg) {
               // A failure only clears the flag. The caller gets no callback, so a cached result
               // already shown stays on screen.
               requesting = false;

            }

        });
    }

    /**
     * 销毁时执行
     */
    public void release() {
        // Does not cancel a running request. Its reply is then dropped without caching.
        callback = null;
    }
}
