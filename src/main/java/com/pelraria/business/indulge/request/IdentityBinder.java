/*
 * Sends a name and ID number to the identity-binding endpoint for the logged-in user and reports
 * back through BindingCallback. bind checks for a callback, a login and no pending request, then
 * submitBinding posts the form; the reply is decoded by ResponseDecoder and read as JSON. On code
 * "0" it clears IndulgeManager's cached status and stores the returned binding_status, so later
 * limit checks see the new binding. requesting is cleared on each response path, allowing the next
 * bind.
 */
package com.pelraria.business.indulge.request;

import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.business.http.HttpCallback;
import com.pelraria.business.http.HttpRequester;
import com.pelraria.business.codec.ResponseDecoder;
import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.business.indulge.IndulgeManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 功能：身份验证绑定
 */
public class IdentityBinder {
    /**
     * Replaced on each accepted bind; the response handler reads whichever callback is current.
     */
    BindingCallback callback;
    private boolean requesting = false;

    public void bind(String name, String id, BindingCallback callback) {
        if (callback == null)
            return;

        if (!AppUtil.isLogin())
            return;

        // While a request is pending, further binds return without calling the callback.
        if (requesting)
            return;

        requesting = true;

        this.callback = callback;

        submitBinding(name, id);
    }

    private void submitBinding(String name, String id) {
        Map<String, String> params = new HashMap<>();
        params.put("lt", AppUtil.getLt());
        params.put("name", name);
        params.put("IDcard", id);

        HttpRequester.request(ApiUrls.bindIdentityUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                if (TextUtils.isEmpty(response) || callback == null) {
                    requesting = false;
                    return;
                }

                String plainText = ResponseDecoder.decode(response);
                try {
                    JSONObject json = new JSONObject(plainText);
                    String code = json.optString("code");
                    String msg = json.optString("message");

                    // Codes are compared as strings; a missing code reads as "" and goes to
                    // onError with the server message, which may also be "".
                    if ("0".equals(code)) {
                        JSONObject data = json.optJSONObject("data");
                        //绑定实名后重置被限制时长和游戏被防沉迷限制
                        IndulgeManager.getInstance().resetStatusCache();
                        // Written after resetStatusCache, which removes binding_status, so the new
                        // value survives; optInt gives 0 when the key is absent.
                        SharedPrefs.put("binding_status", data.optInt("binding_status"));
                        callback.onSuccess();
                    } else if (callback != null) {
                        callback.onError(msg);
                    }
                } catch (Exception ignored) {
                    // JSON parse errors fall back to the same generic message used for network
                    // failure.
                    if (callback != null) {
                        callback.onError("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5");
                    }
                }


                requesting = false;
            }

            @Override
            public void onFailure(String error) {
                requesting = false;
                if (callback != null) {
                    callback.onError("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5");
                }
            }
        });
    }

    public interface BindingCallback {
        void onSuccess();

        void onError(String message);
    }
}
