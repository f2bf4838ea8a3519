/*
 * Loads the user's gold and money summary, optionally showing the last cached response before
 * refreshing from selectBonusUrl. The cache uses one fixed key, not the account-prefixed keys of
 * the sibling models. When cached data exists and multiGet is false, GoldCallback.success is
 * called first with cache=true and then again with the network result. The loading flag blocks
 * overlapping loads until a response, or a cleared callback, resets it. No error path reaches the
 * callback.
 */
package com.pelraria.busniess.pig.request;

import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.business.codec.ResponseDecoder;
import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.business.http.HttpCallback;
import com.pelraria.business.http.HttpRequester;
import com.pelraria.busniess.pig.bean.GoldInfo;
import com.pelraria.lib.common.utils.JsonUtils;
import com.pelraria.lib.common.utils.MainThreadHandler;

import java.util.HashMap;
import java.util.Map;

public class GoldModel {
    GoldCallback callback;
    private boolean loading = false;

    public void load(GoldCallback callback, boolean multiGet) {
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

        // multiGet true bypasses the cache entirely.
        if (multiGet) {
            // 先取服务器结果
            fetchRemote();
        } else {
            // 先取本地
            String cached = SharedPrefs.getString("GoldAndMoneyModel_infos", "");
            if (!TextUtils.isEmpty(cached)) {
                // 有本地缓存
                MainThreadHandler.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        final GoldInfo info = JsonUtils.fromJson(ResponseDecoder.decode(cached), GoldInfo.class);
                        MainThreadHandler.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // 回调
                                if (GoldModel.this.callback != null) {
                                    // info is passed even when parsing failed, so the callee may
                                    // receive null with cache=true.
                                    GoldModel.this.callback.success(info, true);
                                    // 继续请求网络
                                    fetchRemote();
                                } else {
                                    // Reset here because no request follows that would clear the
                                    // flag.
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
        // An empty bonustypestr requests the full summary rather than the balance-only entry that
        // BalanceModel asks for.
        params.put("bonustypestr", "");
        HttpRequester.request(ApiUrls.selectBonusUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result) && callback != null) {
                    // 存入本地
                    SharedPrefs.put("GoldAndMoneyModel_infos", result);

                    result = ResponseDecoder.decode(result);
                    final GoldInfo info = JsonUtils.fromJson(result, GoldInfo.class);
                    // A response that fails to parse is dropped silently, but it has already
                    // replaced the cache above.
                    if (info != null && callback != null) {
                        // 回调
                        callback.success(info, false);
                    }
                    loading = false;
                    return;
                }
                // 失败
                loading = false;
            }

            @Override
            public void onFailure(String reason) {
                // 失败
                loading = false;
            }
        });
    }

    public void clear() {
        callback = null;
    }

    public interface GoldCallback {
        void success(GoldInfo info, boolean cache);
    }
}
