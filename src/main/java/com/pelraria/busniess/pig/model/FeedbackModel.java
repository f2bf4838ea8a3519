/*
 * Submits a feedback entry with a category id and content. When the reply code is "0", it hands
 * the callback a fixed string resource. A network failure shows a toast instead of calling back.
 * The submitting flag ignores new submissions until the reply or failure arrives, and release
 * drops the callback.
 */
package com.pelraria.busniess.pig.model;

import android.text.TextUtils;

import com.maishu.msdxg.R;
import com.pelraria.business.ApiUrls;
import com.pelraria.business.AppContext;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.business.codec.ResponseDecoder;
import com.pelraria.business.http.HttpCallback;
import com.pelraria.business.http.HttpRequester;
import com.pelraria.business.common.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *反馈M层
 */
public class FeedbackModel {
    public interface Callback {
        void onMessage(String message);
    }

    Callback callback;

    private boolean submitting = false;

    /**
     * 提交反馈
     */
    public void submitFeedback(Callback callback, String categoryId, String content) {
        // No login check is made here. Only a null callback or a pending submission stops the
        // call.
        if (callback == null) {
            return;
        }
        if (submitting) {
            return;
        }
        submitting = true;
        this.callback = callback;

        Map<String, String> params = new HashMap<>();
        params.put("lt", AppUtil.getLt());
        // categoryId is sent as the type parameter.
        params.put("type", categoryId);
        params.put("content", content);

        HttpRequester.request(ApiUrls.feedbackAddUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // After release, or on an empty reply, the flag is cleared and nothing is shown.
                if (TextUtils.isEmpty(response) || FeedbackModel.this.callback == null) {
                    submitting = false;
                    return;
                }
                response = ResponseDecoder.decode(response);
                try {
                    JSONObject object = new JSONObject(response);
                    String code = object.optString("code");
                    // Only code "0" produces a message. Any other code ends silently.
                    if ("0".equals(code)) {
                        if (FeedbackModel.this.callback != null) {
                            FeedbackModel.this.callback.onMessage(AppContext.getContext().getString(R.string.j5));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                submitting = false;
            }

            @Override
            public void onFailure(String msg) {
                submitting = false;
                // The failure toast uses the app context and does not depend on the callback, so
                // it appears even after release.
                ToastUtils.show(AppContext.getContext().getString(R.string.gk));
            }

        });
    }

    /**
     * 销毁时执行
     */
    public void release() {
        callback = null;
    }
}
