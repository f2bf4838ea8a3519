/*
 * Fetches RobotInfo for a given count and hands it to a callback, with one request in flight per
 * instance. loadRobotInfo checks its inputs and stores the callback, and fetchRobotInfo sends lt
 * and num. The whole decoded reply is mapped to RobotInfo. detach clears the callback, so a late
 * reply only resets loading.
 */
package com.pelraria.busniess.pig.request;

import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.business.codec.ResponseDecoder;
import com.pelraria.business.http.HttpCallback;
import com.pelraria.business.http.HttpRequester;
import com.pelraria.busniess.pig.bean.RobotInfo;
import com.pelraria.lib.common.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class RobotInfoRequester {

    private static String cachePrefix = "s";

    public interface RobotInfoCallback {
        void onResult(RobotInfo info);
        void onEmpty();
    }

    RobotInfoCallback listener;

    private boolean loading = false;

    public void loadRobotInfo(RobotInfoCallback callback, int num) {
        if (callback == null) return;
        if (!AppUtil.isLogin()) return;
        // A call made while a fetch is pending returns without storing or notifying the new
        // callback.
        if (loading) return;
        loading = true;
        listener = callback;
        fetchRobotInfo(num);
    }

    private void fetchRobotInfo(int num) {
        Map<String, String> params = new HashMap<>();
        params.put("lt", AppUtil.getLt());
        // num is sent as its decimal string, so 5 becomes "5".
        params.put("num", num + "");
        HttpRequester.request(ApiUrls.robotIndexUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    loading = false;
                    return;
                }
                // After detach, the reply is not decoded at all.
                if (listener == null) {
                    loading = false;
                    return;
                }
                String response = ResponseDecoder.decode(result);
                RobotInfo info = JsonUtils.fromJson(response, RobotInfo.class);
                if (info != null && listener != null) {
                    listener.onResult(info);
                } else {
                    if (listener != null) {
                        listener.onEmpty();
                    }
                }
                loading = false;
            }

            @Override
            public void onFailure(String errorResult) {
                loading = false;
                if (listener != null) {
                    listener.onEmpty();
                }
            }
        });
    }

    public void detach() {
        listener = null;
    }
}
