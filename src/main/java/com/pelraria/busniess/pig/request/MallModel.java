/*
 * Loads the gold mall contents, always showing the cached copy first when one exists and then
 * refreshing from goldMallIndexUrl. The cache key is fixed, and the raw response is stored before
 * parsing. parseBean decodes cached and fresh strings the same way. The loading flag stays set
 * from load until the network response, blocking overlapping loads. clear() only silences
 * callbacks, because the refresh runs regardless.
 */
package com.pelraria.busniess.pig.request;

import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.business.codec.ResponseDecoder;
import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.business.http.HttpCallback;
import com.pelraria.business.http.HttpRequester;
import com.pelraria.busniess.pig.bean.MallBean;
import com.pelraria.lib.common.utils.JsonUtils;
import com.pelraria.lib.common.utils.MainThreadHandler;

import java.util.HashMap;
import java.util.Map;

public class MallModel {
    MallCallback callback;
    private boolean loading = false;

    /**
     * There is no multiGet option, so the cache path is always tried first.
     */
    public void load(MallCallback callback) {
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

        // 先取本地
        String cached = SharedPrefs.getString("mall_infos", "");
        if (!TextUtils.isEmpty(cached)) {
            // 有本地缓存
            MainThreadHandler.runInBackground(new Runnable() {
                @Override
                public void run() {
                    // May be null if the cache no longer parses; it is still passed to onSuccess
                    // below.
                    final MallBean mallBean = parseBean(cached);
                    MainThreadHandler.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (MallModel.this.callback != null) {
                                MallModel.this.callback.onSuccess(mallBean);
                            }
                            // Runs even after clear(), which keeps loading set until this request
                            // finishes.
                            fetchRemote();
                        }
                    });
                }
            });
        } else {
            // 没有本地缓存
            fetchRemote();
        }
    }

    private void fetchRemote() {
        Map<String, String> params = new HashMap<>();
        params.put("lt", AppUtil.getLt());
        HttpRequester.request(ApiUrls.goldMallIndexUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // An empty body ends silently; neither onSuccess nor onError is called.
                if (TextUtils.isEmpty(result)) {
                    loading = false;
                    return;
                }
                // 存入本地
                SharedPrefs.put("mall_infos", result);

                final MallBean mallBean = parseBean(result);
                if (mallBean != null && callback != null) {
                    callback.onSuccess(mallBean);
                }
                loading = false;
            }

            @Override
            public void onFailure(String reason) {
                loading = false;
                if (callback != null) {
                    // Only transport failures reach onError; parse failures are dropped without a
                    // call.
                    callback.onError();
                }
            }
        });
    }

    public void clear() {
        callback = null;
    }

    /**
     * Shared by the cache and network paths, because both hold the same still-encoded response
     * text.
     */
    private MallBean parseBean(String response) {
        return JsonUtils.fromJson(ResponseDecoder.decode(response), MallBean.class);
    }

    public interface MallCallback {
        void onSuccess(MallBean info);

        void onError();
    }
}
