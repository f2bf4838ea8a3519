/*
 * Loads the user's team summary, optionally showing a per-account cached copy first and then
 * refreshing from the network. With multiGet false and a cached string present, the cache is
 * decoded through runInBackground and delivered with cache=true through runOnMainThread, and then
 * fetchRemote runs. A caller can therefore receive two onLoaded calls. fetchRemote writes the raw
 * response back to the cache before decoding it, and every response path clears loading. The
 * callback field is re-read at each step, so clear() stops both the cached delivery and the
 * refresh.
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
import com.pelraria.busniess.pig.bean.FriendCircleInfo;
import com.pelraria.lib.common.utils.JsonUtils;
import com.pelraria.lib.common.utils.MainThreadHandler;

import java.util.HashMap;
import java.util.Map;

public class FriendCircleModel {
    /**
     * The cache key is this prefix followed by the account id, which keeps each account's cached
     * response separate.
     */
    private static String cacheKeyPrefix = "l";
    FriendCircleCallback callback;
    private boolean loading = false;

    public void load(FriendCircleCallback callback, boolean multiGet) {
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

        // multiGet true skips the cache and goes straight to the network, giving at most one
        // onLoaded call.
        if (multiGet) {
            // 先取服务器结果
            fetchRemote();
        } else {
            // 先取本地
            String cached = SharedPrefs.getString(cacheKeyPrefix + AccountManager.getInstance(AppContext.getContext()).getAccountId(), "");
            if (!TextUtils.isEmpty(cached)) {
                // 有本地缓存
                MainThreadHandler.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        // The stored string is the raw response, so it is decoded the same way as
                        // a fresh one before parsing.
                        final FriendCircleInfo info = JsonUtils.fromJson(ResponseDecoder.decode(cached), FriendCircleInfo.class);
                        MainThreadHandler.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // A cached copy that fails to parse is skipped quietly, and the
                                // network refresh still runs.
                                if (FriendCircleModel.this.callback != null && info != null) {
                                    // 回调
                                    FriendCircleModel.this.callback.onLoaded(info, true);
                                }
                                // If clear() ran while the cache was being parsed, no request is
                                // sent, so loading is reset here because no response will reset
                                // it.
                                if (FriendCircleModel.this.callback != null) {
                                    // 继续请求网络
                                    fetchRemote();
                                } else {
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
        HttpRequester.request(ApiUrls.myTeamIndexUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result) && callback != null) {
                    // 存入本地
                    SharedPrefs.put(cacheKeyPrefix + AccountManager.getInstance(AppContext.getContext()).getAccountId(), result);

                    result = ResponseDecoder.decode(result);
                    final FriendCircleInfo info = JsonUtils.fromJson(result, FriendCircleInfo.class);
                    if (info != null && callback != null) {
                        // 回调
                        callback.onLoaded(info, false);
                    } else {
                        // 失败
                        if (callback != null) {
                            // A non-empty body that does not parse into FriendCircleInfo is
                            // reported as an error.
                            callback.onError();
                        }
                    }
                    loading = false;
                    return;
                }
                // 失败
                loading = false;
                if (callback != null) {
                    // An empty body, or a callback cleared before the response, lands here;
                    // onError is only reached in the empty-body case.
                    callback.onError();
                }
            }

            @Override
            public void onFailure(String reason) {
                // 失败
                loading = false;
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    public void clear() {
        callback = null;
    }

    public interface FriendCircleCallback {
        void onLoaded(FriendCircleInfo info, boolean cache);

        void onError();
    }
}
