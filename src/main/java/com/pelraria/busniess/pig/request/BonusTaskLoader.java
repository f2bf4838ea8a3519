/*
 * Requests the sign-in doubling task state from the server and passes four fields from its data
 * object to one callback. load checks the callback, login and a loading flag, then fetchTaskInfo
 * sends the request with the login token. A response is decoded, and only a top-level code of "0"
 * leads to onSuccess; any other outcome ends the request silently, and only a network failure
 * reaches onError.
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

public class BonusTaskLoader {

    public interface TaskInfoCallback {
        /**
         * isPop and bonous come from the integer fields is_popup and bonus, task from task_tips,
         * and dispose is the whole data object as JSON text.
         */
        void onSuccess(int isPop, int bonous, boolean task, String dispose);
        void onError();

    }

    TaskInfoCallback callback;
    /**
     * Set by load and cleared on every response or failure, so a second load during a request is
     * ignored.
     */
    private boolean loading = false;

    public void load(TaskInfoCallback callback) {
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
        fetchTaskInfo();
    }

    private void fetchTaskInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("lt", AppUtil.getLt());
        HttpRequester.request(ApiUrls.signDoubleUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                if (!TextUtils.isEmpty(response) && callback != null) {
                    String result = ResponseDecoder.decode(response);

                    try {
                        JSONObject data = null;
                        int bonus = 0;
                        JSONObject o = new JSONObject(result);
                        String code = o.optString("code");
                        // The code is compared as a string, so a numeric 0 and a string "0" in the
                        // JSON both match.
                        if ("0".equals(code)) {
                            data = o.optJSONObject("data");
                            // A missing field reads as 0 or false through the opt getters.
                            bonus = data.optInt("bonus");
                            boolean taskTips = data.optBoolean("task_tips");
                            int isPopup = data.optInt("is_popup");
                            if (callback != null) {
                                callback.onSuccess(isPopup, bonus, taskTips,data.toString());
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while reading the response, including a missing data
                        // object, is printed and the callback is not called.
                        e.printStackTrace();
                    }

                    loading = false;
                } else {
                    // An empty response clears the flag without calling onError.
                    loading = false;
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                loading = false;
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }
}
