/*
 * Talks to two head-frame endpoints with one shared callback and one shared loading flag. load
 * fetches the list of designations and delivers it parsed as DesignationInfo; loadHeadFrame asks
 * the server to switch to a given designation and reports success with a null info. Because the
 * flag is shared, a call to either method while the other is in flight is ignored. release drops
 * the callback so later answers are discarded.
 */
package com.pelraria.busniess.pig.request;

import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.business.codec.ResponseDecoder;
import com.pelraria.business.http.HttpCallback;
import com.pelraria.business.http.HttpRequester;
import com.pelraria.busniess.pig.bean.DesignationInfo;
import com.pelraria.lib.common.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DesignationLoader {

    public interface DesignationCallback {
        void onSuccess(DesignationInfo info);
        void onError();
    }

    DesignationCallback callback;
    /**
     * Shared by both request paths; set on start and cleared on every answer or failure.
     */
    private boolean loading = false;

    public void load(DesignationCallback callback) {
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
        fetchDesignation();
    }

    private void fetchDesignation() {
        Map<String, String> params = new HashMap<>();
        params.put("lt", AppUtil.getLt());
        HttpRequester.request(ApiUrls.headFrameListUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                if (!TextUtils.isEmpty(response) && callback != null) {
                    DesignationInfo info = JsonUtils.fromJson(ResponseDecoder.decode(response), DesignationInfo.class);
                    // A response that decodes to no object is reported through onError.
                    if (info != null && callback != null) {
                        callback.onSuccess(info);
                    } else if (callback != null) {
                        callback.onError();
                    }
                    loading = false;
                } else {
                    // An empty response, or one arriving after release, clears the flag without
                    // notifying.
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

    /**
     * Takes over the same callback field as load, so after this call list results would also go to
     * this callback.
     */
    public void loadHeadFrame(DesignationCallback callback, String designationId) {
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
        requestHeadFrame(designationId);
    }

    private void requestHeadFrame(String designationId) {
        Map<String, String> params = new HashMap<>();
        params.put("lt", AppUtil.getLt());
        // The designation id is sent as given under head_frame_key; a null id is put into the map
        // unchanged.
        params.put("head_frame_key", designationId);
        HttpRequester.request(ApiUrls.headFrameChangeUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                if (!TextUtils.isEmpty(response) && callback != null) {
                    String result = ResponseDecoder.decode(response);
                    try {
                        JSONObject o = new JSONObject(result);
                        String code = o.optString("code");
                        // Only a code of "0" is reported; any other code, or text that is not
                        // JSON, ends the request with no callback.
                        if ("0".equals(code)) {
                            if (callback != null) {
                                // The switch endpoint returns nothing to parse into
                                // DesignationInfo, so success is signalled with null and callers
                                // must not read the argument.
                                callback.onSuccess(null);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    loading = false;
                } else {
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

    /**
     * The loading flag is left alone; an in-flight request still clears it when it answers.
     */
    public void release() {
        callback = null;
    }
}
