/*
 * Claims a task reward for a logged-in user and passes the parsed reward fields to a caller
 * callback. claimDoubleReward checks its inputs and records the callback. requestDoubleReward then
 * posts lt, type and task to the task reward endpoint and parses the decoded reply. The loading
 * flag allows one request at a time per instance, and every response path clears it. A second
 * claim made while one is in flight is dropped without any callback.
 */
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

public class DoubleRewardRequester {

    public interface DoubleRewardCallback {
        /**
         * Receives the fields of the response's data object. doubleCoin carries is_double, and
         * json is the whole data object as text.
         */
        void onReward(int coin, double fortune, int count, int type, int doubleCoin, String imgUrl, int popup, String json);
        void onFailure();
    }

    /**
     * Callback of the latest accepted claim. The response handler reads it when the reply arrives,
     * not when the request is sent.
     */
    DoubleRewardCallback listener;

    private boolean loading = false;

    public void claimDoubleReward(DoubleRewardCallback callback, int taskId, String taskName) {
        if (callback == null) return;
        if (!AppUtil.isLogin()) return;
        // A claim made while the previous one is pending returns here silently, and the earlier
        // callback still receives its own result.
        if (loading) return;
        loading = true;
        listener = callback;
        requestDoubleReward(taskId, taskName);
    }

    private void requestDoubleReward(int taskId, String taskName) {
        Map<String, String> params = new HashMap<>();
        params.put("lt", AppUtil.getLt());
        params.put("type", String.valueOf(taskId));
        params.put("task", taskName);
        HttpRequester.request(ApiUrls.getTaskRewardUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // An empty reply fires no callback and only releases the loading flag.
                if (TextUtils.isEmpty(result)) {
                    loading = false;
                    return;
                }
                if (listener == null) {
                    loading = false;
                    return;
                }
                String response = ResponseDecoder.decode(result);
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.optString("code");
                    // Any code other than "0" ends without a callback, and only the flag is
                    // cleared below.
                    if ("0".equals(code)) {
                        // getJSONObject throws when data is missing, and the catch swallows the
                        // error, so the caller hears nothing in that case too.
                        JSONObject data = json.getJSONObject("data");
                        int coin = data.optInt("bonus");
                        // optDouble yields NaN if fortune is absent, and the optInt reads yield 0
                        // for absent keys.
                        double fortune = data.optDouble("fortune");
                        int count = data.optInt("card_num");
                        int type = data.optInt("reward_type");
                        int doubles = data.optInt("is_double");
                        String imgUrl = data.optString("img_url");
                        int popup = data.optInt("is_popup");
                        if (listener != null) {
                            listener.onReward(coin, fortune, count, type, doubles, imgUrl, popup, data.toString());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loading = false;
            }

            @Override
            public void onFailure(String errorResult) {
                loading = false;
                if (listener != null) {
                    listener.onFailure();
                }
            }
        });
    }

}
