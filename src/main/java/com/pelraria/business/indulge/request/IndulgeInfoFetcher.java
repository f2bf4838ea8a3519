/*
 * Fetches the anti-indulgence status for the logged-in user and passes the decoded IndulgeInfo to
 * FetchCallback. fetch takes a call only when a callback is given, the user is logged in and no
 * request is pending; requestInfo then posts the lt token, decodes the body with ResponseDecoder
 * and maps it with JsonUtils. A null mapping or a transport failure reaches onError, while an
 * empty body ends the request with no callback at all. requesting is cleared on each path.
 */
package com.pelraria.business.indulge.request;

import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.indulge.bean.IndulgeInfo;
import com.pelraria.lib.common.utils.JsonUtils;
import com.pelraria.business.codec.ResponseDecoder;
import com.pelraria.business.http.HttpCallback;
import com.pelraria.business.http.HttpRequester;
import com.pelraria.business.app.util.AppUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：获取未成年人防沉迷实名状态信息
 */
public class IndulgeInfoFetcher {
    private boolean requesting = false;
    /**
     * Replaced by each accepted fetch, so a reply goes to the latest caller.
     */
    FetchCallback callback;

    public void fetch(FetchCallback callback) {
        if (callback == null)
            return;

        if (!AppUtil.isLogin())
            return;

        // Duplicate calls are dropped silently, with no callback for the dropped caller.
        if (requesting)
            return;

        requesting = true;

        this.callback = callback;

        requestInfo();
    }

    /**
     * 请求接口 逻辑
     */
    private void requestInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("lt", AppUtil.getLt());

        HttpRequester.request(ApiUrls.antiIndulgenceIndexUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // An empty body clears the flag without calling onSuccess or onError.
                if (TextUtils.isEmpty(response) || callback == null) {
                    requesting = false;
                    return;
                }

                String plainText = ResponseDecoder.decode(response);

                IndulgeInfo bean = JsonUtils.fromJson(plainText, IndulgeInfo.class);
                if (bean != null && callback != null) {
                    callback.onSuccess(bean);
                } else if (callback != null) {
                    callback.onError();
                }
                requesting = false;
            }

            @Override
            public void onFailure(String error) {
                requesting = false;
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    public interface FetchCallback {
        void onSuccess(IndulgeInfo bean);

        void onError();
    }

}
