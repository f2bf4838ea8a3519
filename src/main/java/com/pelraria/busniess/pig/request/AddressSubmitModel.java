/*
 * Submits a delivery address, either for an existing order or for a new goods exchange, and
 * reports the server's verdict through AddressSubmitCallback. submit stores the callback in a
 * field, builds the form and posts it to one of two endpoints. The HTTP callback reads that field
 * when the response arrives, so calling clear() before then silences the result. The submitting
 * flag allows one request in flight per instance and is reset on every response path.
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

public class AddressSubmitModel extends BaseLoginModel {
    /**
     * Read by the HTTP callback at response time rather than captured, so nulling it in clear()
     * drops any pending result.
     */
    AddressSubmitCallback callback;
    private boolean submitting = false;

    public void submit(AddressSubmitCallback callback, boolean orderMode, String goodsType, String orderId, String phone, String userName, String cityName, String address) {
        if (callback == null) {
            return;
        }
        if (!AppUtil.isLogin()) {
            return;
        }
        // A second call while a request is pending returns silently, and the earlier callback
        // stays registered.
        if (submitting) {
            // 已经在提交
            return;
        }
        submitting = true;
        this.callback = callback;

        // 网络请求
        Map<String, String> params = new HashMap<>();
        params.put("lt", AppUtil.getLt());
        // When orderMode is true, an existing order is edited and orderId is sent as order_id.
        // Otherwise the same argument is sent as goods_id, alongside goods_type, for a new
        // exchange.
        if (orderMode) {
            params.put("order_id", orderId);
        } else {
            params.put("goods_type", goodsType);
            params.put("goods_id", orderId);
        }
        params.put("mobile", phone);
        params.put("real_name", userName);
        params.put("region", cityName);
        params.put("address", address);

        // Merged last, so any common parameter with the same key replaces a value put above.
        params.putAll(buildCommonParams());

        HttpRequester.request(orderMode ? ApiUrls.editGoldMallInfoUrl : ApiUrls.goldExchangeUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // An empty body or a cleared callback skips parsing but still falls through to
                // reset the flag below.
                if (!TextUtils.isEmpty(result) && AddressSubmitModel.this.callback != null) {
                    String responseResult = ResponseDecoder.decode(result);

                    try {
                        JSONObject object = new JSONObject(responseResult);
                        String code = object.optString("code");
                        String message = object.optString("message");
                        // Only code "0" counts as success. Any other code, including a missing one
                        // (optString gives ""), passes the server message to onFailure.
                        if ("0".equals(code)) {
                            // 成功
                            AddressSubmitModel.this.callback.onSuccess();
                        } else {
                            AddressSubmitModel.this.callback.onFailure(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    submitting = false;
                    return;
                }
                submitting = false;
            }

            @Override
            public void onFailure(String reason) {
                // 提交失败
                submitting = false;
                if (AddressSubmitModel.this.callback != null) {
                    AddressSubmitModel.this.callback.onFailure("网络异常，请重试");
                }
            }
        });
    }

    public void clear() {
        callback = null;
    }

    public interface AddressSubmitCallback {
        void onSuccess();

        void onFailure(String error);
    }
}
