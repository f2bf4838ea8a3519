/*
 * Loads one page of either the invitation list or the apprentice list, selected by type. When
 * multiGet is false, a per-account, per-type cache is shown first. Type 4 and all other types each
 * have their own loading flag, so one list of each kind can load at the same time while repeats of
 * the same kind are dropped. The callback is captured per call rather than stored, so clear() does
 * nothing and a response always reaches the callback it was started with. Each result says whether
 * it came from cache.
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
import com.pelraria.busniess.pig.bean.MyInvitationListInfo;
import com.pelraria.lib.common.utils.JsonUtils;
import com.pelraria.lib.common.utils.MainThreadHandler;

import java.util.HashMap;
import java.util.Map;

public class InvitationListModel {
    /**
     * The full key is prefix, account id and type concatenated; for example, account id 42 with
     * type 4 gives "p424".
     */
    private static String cacheKeyPrefix = "p";
    private boolean loadingInvite = false;
    private boolean loadingOther = false;

    /**
     * Type 4 maps to the invitation flag; every other value, including negatives, shares the
     * second flag.
     */
    private boolean isLoading(int type) {
        if (type == 4) {
            return loadingInvite;
        } else {
            return loadingOther;
        }
    }

    private void setLoading(int type, boolean loading) {
        if (type == 4) {
            this.loadingInvite = loading;
        } else {
            this.loadingOther = loading;
        }
    }

    public void load(final int type, final int pageNum, final int limitNum, final InvitationListCallback callback, boolean multiGet) {
        if (callback == null) {
            return;
        }
        if (!AppUtil.isLogin()) {
            return;
        }
        if (isLoading(type)) {
            return;
        }
        // Set before either path starts and cleared by the cache delivery or by the network
        // response.
        setLoading(type, true);

        if (multiGet) {
            // 先取服务器结果
            fetchRemote(callback, type, pageNum, limitNum);
        } else {
            // 先取本地
            String cached = SharedPrefs.getString(cacheKeyPrefix + AccountManager.getInstance(AppContext.getContext()).getAccountId() + type, "");
            if (!TextUtils.isEmpty(cached)) {
                // 有本地缓存
                MainThreadHandler.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        final MyInvitationListInfo info = JsonUtils.fromJson(ResponseDecoder.decode(cached), MyInvitationListInfo.class);
                        MainThreadHandler.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // Cleared before fetchRemote starts, so a second load of the same
                                // type is not blocked during the refresh.
                                setLoading(type, false);
                                // 回调
                                if (callback != null && info != null) {
                                    callback.onSuccess(info, type, true);
                                }
                                // callback is a final parameter already checked non-null in load,
                                // so the refresh always follows the cached delivery.
                                if (callback != null) {
                                    // 继续请求网络
                                    fetchRemote(callback, type, pageNum, limitNum);
                                }
                            }
                        });
                    }
                });
            } else {
                // 没有本地缓存
                fetchRemote(callback, type, pageNum, limitNum);
            }
        }
    }

    private void fetchRemote(final InvitationListCallback callback, final int type, final int pageNum, final int limitNum) {
        Map<String, String> params = new HashMap<>();
        params.put("lt", AppUtil.getLt());
        params.put("pagenum", String.valueOf(pageNum));
        params.put("limitnum", String.valueOf(limitNum));
        // Type 4 requests the invitation list; any other type requests the apprentice list with
        // the same paging parameters.
        HttpRequester.request(type == 4 ? ApiUrls.invitationListUrl : ApiUrls.apprenticeListUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result) && callback != null) {
                    // Cleared before parsing, so a parse failure still leaves this type free for
                    // the next load.
                    setLoading(type, false);
                    // 存入本地
                    SharedPrefs.put(cacheKeyPrefix + AccountManager.getInstance(AppContext.getContext()).getAccountId() + type, result);

                    final MyInvitationListInfo info = JsonUtils.fromJson(ResponseDecoder.decode(result), MyInvitationListInfo.class);
                    if (info != null && callback != null) {
                        // 回调
                        callback.onSuccess(info, type, false);
                    } else {
                        // 失败
                        if (callback != null) {
                            callback.onError();
                        }
                    }
                    return;
                }
                // 失败
                setLoading(type, false);
            }

            @Override
            public void onFailure(String reason) {
                // 失败
                setLoading(type, false);
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    /**
     * Nothing to detach, because no callback is kept in a field.
     */
    public void clear() {
        // 不清理
    }

    public interface InvitationListCallback {
        void onSuccess(MyInvitationListInfo info, int type, boolean fromCache);

        void onError();
    }
}
