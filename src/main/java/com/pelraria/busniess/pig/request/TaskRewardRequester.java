/*
 * Claims a task reward and passes the parsed reward fields to a callback, one request at a time
 * per instance. claimReward checks its inputs and records the callback, then requestReward posts
 * lt, type and task to the double reward endpoint. Only a "0" code with a data object produces
 * onReward, and a transport failure produces onFailure. Every other outcome ends silently with
 * loading reset.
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

import org.json.JSONObject;

public class TaskRewardRequester {

    public interface TaskRewardCallback {
        void onReward(int coin, double fortune, int count, int type, String imgUrl, int popup, String json);

        void onFailure();
    }

    TaskRewardCallback listener;

    private boolean loading = false;

    public void claimReward(TaskRewardCallback callback, int taskId, String taskName) {
        if (callback == null) return;
        if (!AppUtil.isLogin()) return;
        // A claim made while one is pending is dropped without storing or notifying its callback.
        if (loading) return;
        loading = true;
        listener = callback;
        requestReward(taskId, taskName);
    }

    private void requestReward(int taskId, String taskName) {
        Map<String, String> params = new HashMap<>();
        params.put("lt", AppUtil.getLt());
        params.put("type", String.valueOf(taskId));
        params.put("task", taskName);
        HttpRequester.request(ApiUrls.getDoubleRewardUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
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
                    if ("0".equals(code)) {
                        // optJSONObject returns null when data is missing, and the next line then
                        // throws. The catch for Exception absorbs that, so no callback fires.
                        JSONObject data = json.optJSONObject("data");
                        int coin = data.optInt("bonus");
                        // An absent fortune reads as NaN, and absent integer fields read as 0.
                        double fortune = data.optDouble("fortune");
                        int count = data.optInt("card_num");
                        int type = data.optInt("reward_type");
                        String imgUrl = data.optString("img_url");
                        int popup = data.optInt("is_popup");
                        if (listener != null) {
                            // json is only the data object, serialized back to text.
                            listener.onReward(coin, fortune, count, type, imgUrl, popup, data.toString());
                        }
                    }
                } catch (Exception e) {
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
