/*
 * Sends a delivery address to the server. With no order id it is sent as a new exchange; with an
 * order id it is an edit to that order. submit builds the parameters, adds the shared ones from
 * BaseLoginModel, picks the endpoint from orderId and reports the decoded reply's code to the
 * callback. The submitting flag lets one submission run at a time and is cleared when the reply or
 * failure arrives.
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
 *地址M提交层
 */
public class AddressSubmitModel extends BaseLoginModel {

    public interface Callback {
        void onSuccess();
        void onFailure(String message);
    }

    /**
     * Prevents double submission. A call made while it is true is ignored without any callback.
     */
    private boolean submitting = false;

    /**
     * 提交数据
     */
    public void submit(Callback callback,String type, String orderId, String mobile, String name, String area, String addressDetail) {
        // A null callback, a logged-out user or a pending submission each return silently.
        if (callback == null) {
            return;
        }
        if (!AppUtil.isLogin()) {
            return;
        }
        if (submitting) {
            return;
        }
        submitting = true;

        Map<String, String> params = new HashMap<>();
        params.put("lt", AppUtil.getLt());
        // With no order id, type is sent to exchangeUrl. With an order id, order_id is sent to
        // editInfoUrl. The same test picks the URL below.
        if (TextUtils.isEmpty(orderId)) {
            params.put("type",type);
        }else {
            params.put("order_id", orderId);
        }
        params.put("mobile", mobile);
        params.put("real_name", name);
        params.put("region", area);
        params.put("address", addressDetail);
        // The common parameters are added last, so any of them sharing a key with the ones above
        // replaces that value.
        params.putAll(buildCommonParams());

        HttpRequester.request(TextUtils.isEmpty(orderId) ? ApiUrls.exchangeUrl :ApiUrls.editInfoUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // An empty reply counts as a failure and gets the fixed message 未知错误.
                if (TextUtils.isEmpty(response)) {
                    submitting = false;
                    callback.onFailure("未知错误");
                    return;
                }
                response = ResponseDecoder.decode(response);
                try {
                    JSONObject object = new JSONObject(response);
                    String code = object.optString("code");
                    String message = object.optString("message");
                    // Code "0" means success. Any other code passes on the server message, which
                    // is empty when the reply has none.
                    if ("0".equals(code)) {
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
            public void onFailure(String msg) {
                submitting = false;
                // A transport failure gives a fixed retry message instead of msg.
                callback.onFailure("网络异常，请重试");
            }

        });
    }
}
