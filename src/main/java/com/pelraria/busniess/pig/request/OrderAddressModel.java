/*
 * Submits a delivery address, either as a new exchange of a goods type or as an edit of an
 * existing order, chosen by whether orderId is empty. The callback is captured as a parameter
 * rather than stored, so there is no clear() and the caller receives whatever result arrives. The
 * submitting flag keeps one request in flight and is reset on every response path.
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

public class OrderAddressModel extends BaseModel {
    private boolean submitting = false;

    public void submit(OrderAddressCallback callback, String goodsType, String orderId, String phone, String username, String region, String address) {
        if (callback == null) {
            return;
        }
        if (!AppUtil.isLogin()) {
            return;
        }
        // Repeat calls while pending return without notifying the new callback.
        if (submitting) {
            // 已经在提交
            return;
        }
        submitting = true;

        // 网络请求
        Map<String, String> params = new HashMap<>();
        params.put("lt", AppUtil.getLt());
        // An empty or null orderId means a new exchange: the goods type is sent as "type" and
        // exchangeUrl is used. Otherwise order_id is sent to editInfoUrl.
        if (TextUtils.isEmpty(orderId)) {
            params.put("type", goodsType);
        } else {
            params.put("order_id", orderId);
        }
        params.put("mobile", phone);
        params.put("real_name", username);
        params.put("region", region);
        params.put("address", address);

        // Supplied by BaseModel; its keys override any same-named key put above.
        params.putAll(getCommonParams());

        HttpRequester.request(TextUtils.isEmpty(orderId) ? ApiUrls.exchangeUrl : ApiUrls.editInfoUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // An empty body is reported as an unknown error rather than passed over silently.
                if (TextUtils.isEmpty(result)) {
                    submitting = false;
                    callback.onFailure("未知错误");
                    return;
                }
                result = ResponseDecoder.decode(result);

                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.optString("code");
                    String message = object.optString("message");
                    // Only code "0" succeeds; any other code forwards the server message, which is
                    // empty when that field is absent.
                    if ("0".equals(code)) {
                        // 成功
                        callback.onSuccess();
                    } else {
                        callback.onFailure(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                submitting = false;
            }

            @Override
            public void onFailure(String reason) {
                // 提交失败
                submitting = false;
                // 失败
                callback.onFailure("网络异常，请重试");
            }
        });
    }

    public interface OrderAddressCallback {
        void onSuccess();

        void onFailure(String error);
    }
}
