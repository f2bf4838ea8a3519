/*
 * Fetches the user's balance bonus entry and hands its count and bonus amount to BalanceCallback.
 * load keeps the callback in a field that the HTTP response reads later. A loading flag blocks
 * overlapping requests until a response path clears it. Nothing is reported on network failure, on
 * a non-zero code, or when the count is zero.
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

public class BalanceModel {
    BalanceCallback callback;
    private boolean loading = false;

    public void load(BalanceCallback callback) {
        if (callback == null) {
            return;
        }
        if (!AppUtil.isLogin()) {
            return;
        }
        if (loading) {
            return;
        }
        // Set before the request so that a repeat call returns early; both onSuccess and onFailure
        // reset it.
        loading = true;
        this.callback = callback;
        Map<String, String> params = new HashMap<>();
        params.put("lt", AppUtil.getLt());
        // Limits the selectBonusUrl query to the balance entry; GoldModel calls the same endpoint
        // with an empty value.
        params.put("bonustypestr", "balance");
        HttpRequester.request(ApiUrls.selectBonusUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result) && BalanceModel.this.callback != null) {
                    String responseResult = ResponseDecoder.decode(result);

                    try {
                        JSONObject object = new JSONObject(responseResult);
                        String code = object.optString("code");
                        if ("0".equals(code)) {
                            // 成功
                            object = object.optJSONObject("data");
                            if (object != null) {
                                // Both fields default to 0 when absent, so a missing num leaves
                                // balanceNum at 0 and the check below skips the callback.
                                int balanceNum = object.optInt("num", 0);
                                int balanceBonus = object.optInt("bonus", 0);
                                // Only a positive count is reported; for example, num 0 with bonus
                                // 5 produces no call at all.
                                if (balanceNum > 0 && BalanceModel.this.callback != null) {
                                    // 成功
                                    BalanceModel.this.callback.success(balanceNum, balanceBonus);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    loading = false;
                    return;
                }
                loading = false;
            }

            @Override
            public void onFailure(String reason) {
                // 加载失败
                loading = false;
            }
        });
    }

    /**
     * Detaches the listener; a pending response then skips parsing and only resets loading.
     */
    public void clear() {
        callback = null;
    }

    public interface BalanceCallback {
        void success(int balance, int bonus);
    }
}
