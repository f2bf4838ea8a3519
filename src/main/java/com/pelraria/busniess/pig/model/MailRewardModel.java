/*
 * Claims the reward of one mail by sending its id to the server and reporting the result. On code
 * "0" it reads data.info and passes its coin, fortune and desc fields to onReward as money, gold
 * and message. Any other code gives onFailure with the server message, and a transport failure
 * gives a fixed retry message. The requesting flag lets one claim run at a time, and release drops
 * the callback so that a late reply is ignored.
 */
package com.pelraria.busniess.pig.model;

import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.business.codec.ResponseDecoder;
import com.pelraria.business.http.HttpCallback;
import com.pelraria.business.http.HttpRequester;
import com.pelraria.busniess.login.model.BaseLoginModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邮箱奖励领取 M 层
 */
public class MailRewardModel extends BaseLoginModel {

    public interface Callback {
        void onReward(String money, String gold, String message);
        void onFailure(String message);
    }

    /**
     * Set for each request and cleared by release.
     */
    private Callback callback;

    private boolean requesting = false;

    /**
     * 请求奖励
     */
    public void requestReward(Callback callback, String mailId) {
        // A null callback, a logged-out user or a claim in flight are each ignored with no
        // callback.
        if (callback == null) {
            return;
        }
        if (!AppUtil.isLogin()) {
            return;
        }
        if (requesting) {
            return;
        }
        requesting = true;
        this.callback = callback;

        Map<String, String> params = new HashMap<>();
        params.put("lt", AppUtil.getLt());
        params.put("mail_id", mailId);

        HttpRequester.request(ApiUrls.mailInfoUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // An empty reply only clears the flag; the callback gets nothing.
                if (TextUtils.isEmpty(response)) {
                    requesting = false;
                    return;
                }
                response = ResponseDecoder.decode(response);
                try {
                    JSONObject object = new JSONObject(response);
                    String code = object.optString("code");
                    String message = object.optString("message");
                    if ("0".equals(code)) {
                        // If the data or info object is missing, the success path ends without any
                        // callback.
                        JSONObject data = object.optJSONObject("data");
                        if (data != null) {
                            JSONObject info = data.optJSONObject("info");
                            if (info != null) {
                                // optString gives an empty string for a missing field, so onReward
                                // may receive empty values.
                                String coin = info.optString("coin");
                                String fortune = info.optString("fortune");
                                String desc = info.optString("desc");
                                if (MailRewardModel.this.callback != null) {
                                    MailRewardModel.this.callback.onReward(coin, fortune, desc);
                                }
                            }
                        }
                    } else {
                        if (MailRewardModel.this.callback != null) {
                            MailRewardModel.this.callback.onFailure(message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The flag is cleared only after the callback runs, so a new claim started from
                // inside the callback is ignored.
                requesting = false;
            }

            @Override
            public void onFailure(String msg) {
                requesting = false;
                // The fixed message replaces the transport's msg.
                if (MailRewardModel.this.callback != null) {
                    MailRewardModel.this.callback.onFailure("网络异常，请重试");
                }
            }

        });
    }

    /**
     * Does not cancel the request. Its reply is still parsed but reaches no callback.
     */
    public void release() {
        callback = null;
    }
}
