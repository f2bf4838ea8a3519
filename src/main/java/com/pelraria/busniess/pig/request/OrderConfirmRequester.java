/*
 * Confirms receipt of a gold-mall order and reports one message string to the caller.
 * confirmReceipt drops the call if there is no callback, no login or a request already pending.
 * requestConfirm then posts the order id with the session token and the common parameters from
 * BaseLoginModel. Each outcome the callback sees is a single text: a fixed success message, the
 * server's message, or a fixed network-error message.
 */
package com.pelraria.busniess.pig.request;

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

public class OrderConfirmRequester extends BaseLoginModel {

    public interface ConfirmCallback {
        void onResult(String msg);
    }

    ConfirmCallback listener;

    private boolean loading = false;

    public void confirmReceipt(String orderId, ConfirmCallback callback) {
        if (callback == null) return;
        if (!AppUtil.isLogin()) return;
        if (loading) return;
        loading = true;
        listener = callback;
        requestConfirm(orderId);
    }

    private void requestConfirm(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("lt", AppUtil.getLt());
        params.put("order_id", orderId);
        // putAll runs after lt and order_id, so any same-named key in the common parameters
        // replaces them.
        params.putAll(buildCommonParams());
        HttpRequester.request(ApiUrls.confirmGoldMallReceiptUrl, params, new HttpCallback() {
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
                try {
                    String response = ResponseDecoder.decode(result);
                    JSONObject json = new JSONObject(response);
                    String code = json.optString("code");
                    String message = json.optString("message");
                    // A non-"0" code passes the server's message through. optString gives "" when
                    // the message is absent, so the callback can receive an empty string.
                    if ("0".equals(code)) {
                        listener.onResult("确认收货成功");
                    } else {
                        listener.onResult(message);
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON reaches no callback, and only loading is
                    // reset.
                    e.printStackTrace();
                }
                loading = false;
            }

            @Override
            public void onFailure(String errorResult) {
                loading = false;
                if (listener != null) {
                    listener.onResult("网络异常，请重试");
                }
            }
        });
    }
}
