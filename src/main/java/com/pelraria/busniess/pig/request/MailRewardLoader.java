/*
 * Claims the reward attached to one mail and reports the coin, fortune and description the server
 * returns. claimMailReward checks the callback, login and a loading flag, then sends the mail id
 * with the login token. A response with code "0" and nested data.info objects gives onSuccess; any
 * other code gives onError with the server's message, and a network failure gives onError with a
 * fixed retry message. release drops the callback so later answers are discarded.
 */
package com.pelraria.busniess.pig.request;

import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.business.codec.ResponseDecoder;
import com.pelraria.business.http.HttpCallback;
import com.pelraria.business.http.HttpRequester;
import com.pelraria.busniess.login.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MailRewardLoader extends BaseModel {

    public interface MailRewardCallback {
        void onSuccess(String coin, String fortune, String desc);
        void onError(String message);
    }

    private MailRewardCallback callback;
    /**
     * Set on each claim and cleared on every answer or failure, so tapping claim twice sends only
     * one request.
     */
    private boolean loading = false;

    /**
     * 领取邮件奖励
     * @param callback 回调
     * @param mailId 邮件ID
     */
    public void claimMailReward(MailRewardCallback callback, String mailId) {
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

        Map<String, String> params = new HashMap<>();
        params.put("lt", AppUtil.getLt());
        // The mail id is sent as given; a null id is put into the map unchanged.
        params.put("mail_id", mailId);

        HttpRequester.request(ApiUrls.mailInfoUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                if (!TextUtils.isEmpty(response)) {
                    String result = ResponseDecoder.decode(response);
                    try {
                        JSONObject o = new JSONObject(result);
                        String code = o.optString("code");
                        // Read before the code check so the error branch can pass it on; a missing
                        // message becomes an empty string.
                        String message = o.optString("message");
                        if ("0".equals(code)) {
                            JSONObject data = o.optJSONObject("data");
                            if (data != null) {
                                JSONObject info = data.optJSONObject("info");
                                // A success code without data.info ends the claim with no callback
                                // at all.
                                if (info != null) {
                                    // All three values are passed as strings, so a number such as
                                    // 50 arrives as "50" and a missing field as an empty string.
                                    String coin = info.optString("coin");
                                    String fortune = info.optString("fortune");
                                    String desc = info.optString("desc");
                                    if (MailRewardLoader.this.callback != null) {
                                        MailRewardLoader.this.callback.onSuccess(coin, fortune, desc);
                                    }
                                }
                            }
                        } else {
                            if (MailRewardLoader.this.callback != null) {
                                MailRewardLoader.this.callback.onError(message);
                            }
                        }
                    } catch (JSONException e) {
                        // Text that is not JSON is printed and the caller is not notified; the
                        // flag is still cleared below.
                        e.printStackTrace();
                    }
                    loading = false;
                } else {
                    // An empty response clears the flag without notifying.
                    loading = false;
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                loading = false;
                if (MailRewardLoader.this.callback != null) {
                    // The fixed text is a user-facing retry prompt, not the transport's own
                    // errorMsg.
                    MailRewardLoader.this.callback.onError("网络异常，请重试");
                }
            }
        });
    }

    public void release() {
        callback = null;
    }
}
