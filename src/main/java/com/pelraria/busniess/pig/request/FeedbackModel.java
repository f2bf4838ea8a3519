/*
 * Posts a feedback type and text, and tells FeedbackCallback with a fixed success message when the
 * server answers code "0". The submitting flag keeps one request in flight, and each response path
 * resets it. A network failure shows a toast directly instead of going through the callback.
 * Unlike the sibling models, submit does not check login before sending.
 */
package com.pelraria.busniess.pig.request;

import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.business.codec.ResponseDecoder;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.http.HttpCallback;
import com.pelraria.business.http.HttpRequester;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackModel {
    FeedbackCallback callback;
    private boolean submitting = false;

    public void submit(FeedbackCallback callback, String type, String feedback) {
        if (callback == null) {
            return;
        }
        // Repeat calls while a request is pending are ignored, and the new callback is never
        // notified.
        if (submitting) {
            // 已经在提交
            return;
        }
        submitting = true;
        this.callback = callback;

        // 网络请求
        Map<String, String> params = new HashMap<>();
        params.put("lt", AppUtil.getLt());
        params.put("type", type);
        params.put("content", feedback);

        HttpRequester.request(ApiUrls.feedbackAddUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result) && FeedbackModel.this.callback != null) {
                    String responseResult = ResponseDecoder.decode(result);

                    try {
                        JSONObject object = new JSONObject(responseResult);
                        String code = object.optString("code");
                        // A non-zero code produces no callback, so the caller only ever hears
                        // about success.
                        if ("0".equals(code)) {
                            // 成功
                            if (FeedbackModel.this.callback != null) {
                                FeedbackModel.this.callback.onResult("提交成功");
                            }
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
                // Shown even after clear() has dropped the callback, because it does not depend on
                // the field.
                ToastUtils.show("网络异常，请稍后重试");
            }
        });
    }

    /**
     * Responses arriving after this skip parsing but still reset submitting.
     */
    public void clear() {
        callback = null;
    }

    public interface FeedbackCallback {
        void onResult(String message);
    }
}
