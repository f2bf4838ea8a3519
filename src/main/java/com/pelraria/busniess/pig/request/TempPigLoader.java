/*
 * Requests the user's temporary pig info from the server and reports it through one callback. load
 * checks the callback, login and a loading flag, then fetchRemote sends the login token. A
 * non-empty response is stored under a per-user key, decoded and parsed as a generic
 * ResultBeanInfo of TempPigInfo; parse failure, an empty response and network failure each give
 * onFailure with its own message. The stored response is not read back by any of the code shown.
 */
package com.pelraria.busniess.pig.request;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.pelraria.business.ApiUrls;
import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.session.AccountManager;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.business.codec.ResponseDecoder;
import com.pelraria.business.http.HttpCallback;
import com.pelraria.business.http.HttpRequester;
import com.pelraria.busniess.pig.bean.ResultBeanInfo;
import com.pelraria.busniess.pig.bean.TempPigInfo;
import com.pelraria.lib.common.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class TempPigLoader {

    /**
     * The storage key is this prefix plus the logged-in user id, so a user id of 42 writes key
     * "b42".
     */
    private static String cacheKeyPrefix = "b";

    public interface TempPigCallback {
        void onSuccess(ResultBeanInfo<TempPigInfo> info);
        void onFailure(String errorMsg);
    }

    TempPigCallback callback;
    /**
     * Set by load and cleared on every answer or failure, so overlapping loads are dropped.
     */
    private boolean loading = false;

    public void load(TempPigCallback callback) {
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
        fetchRemote();
    }

    private void fetchRemote() {
        Map<String, String> params = new HashMap<>();
        params.put("lt", AppUtil.getLt());
        HttpRequester.request(ApiUrls.divUserReceiveUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                if (!TextUtils.isEmpty(response) && callback != null) {
                    String key = cacheKeyPrefix + AccountManager.getInstance(AppContext.getContext()).getUserId();
                    // The raw, still encoded response is stored before parsing, so even a response
                    // that later fails to parse is kept.
                    SharedPrefs.put(key, response);
                    // A TypeToken carries the generic type, since a plain class literal would lose
                    // the TempPigInfo parameter; the cast is unchecked.
                    final ResultBeanInfo<TempPigInfo> info = (ResultBeanInfo<TempPigInfo>) JsonUtils.fromJsonType(ResponseDecoder.decode(response), new TypeToken<ResultBeanInfo<TempPigInfo>>() {}.getType());
                    if (info != null && callback != null) {
                        callback.onSuccess(info);
                    } else if (callback != null){
                        // Reached when decoding gives no object; the message is a fixed
                        // parse-error text.
                        callback.onFailure("数据解析错误");
                    }
                    loading = false;
                } else {
                    loading = false;
                    if (callback != null) {
                        // Covers both an empty response and one arriving after callback was
                        // cleared; only the first case can notify.
                        callback.onFailure("数据为空");
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                loading = false;
                if (callback != null) {
                    callback.onFailure("网络异常，请重试");
                }
            }
        });
    }

}
