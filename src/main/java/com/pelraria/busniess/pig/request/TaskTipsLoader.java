package com.pelraria.busniess.pig.request;

import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.business.codec.ResponseDecoder;
import com.pelraria.business.http.HttpCallback;
import com.pelraria.business.http.HttpRequester;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a GET request for sign-in tips, at most one at a time and no more often than once every 20
 * seconds. requestTips checks login, the in-flight flag and the time since the last send before
 * sending the login token. The response is decoded and parsed as JSON, and the flag is cleared on
 * every outcome.
 */
public class TaskTipsLoader {

    private boolean requesting = false;
    /**
     * Starts at 0, so the first call always passes the interval check because the current time is
     * far above 20000 ms.
     */
    private long lastRequestTime = 0;

    public void requestTips() {
        if (!AppUtil.isLogin()) {
            return;
        }
        if (requesting) {
            return;
        }
        final long currentTime = System.currentTimeMillis();

        // 两次请求间隔20s
        final long tipsLastRequestLimitMillis = 20 * 1000L;
        // With a last send at t = 100000 ms, a call at 115000 is dropped (15000 < 20000) and one
        // at 120000 goes through.
        if (currentTime - lastRequestTime < tipsLastRequestLimitMillis) {
            return;
        }

        requesting = true;
        // The interval counts from when a request is sent, not when it finishes.
        lastRequestTime = System.currentTimeMillis();

        Map<String, String> params = new HashMap<>();
        params.put("lt", AppUtil.getLt());
        HttpRequester.get(ApiUrls.openSignTipUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                if (TextUtils.isEmpty(response)) {
                    // An empty response clears the flag here because the method returns before the
                    // final reset.
                    requesting = false;
                    return;
                }
                String result = ResponseDecoder.decode(response);

                try {
                    JSONObject o = new JSONObject(result);
                    o.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                requesting = false;
            }

            @Override
            public void onFailure(String errorMsg) {
                requesting = false;
            }
        });
    }

    public void reset() {
    }
}
