/*
 * Loads ProfitCatBean data through two independent channels. loadProfitCats and fetchProfitCats
 * query the index endpoint and always report page 0. loadPage and fetchPage query the paged
 * endpoint and report the requested page number. Each channel has its own listener and busy flag,
 * so an index load and a page load can run at once, but a second call on the same channel while
 * one is pending is dropped. Both channels map the decoded reply with Gson into
 * ResultBeanInfo<ProfitCatBean>, and failures that produce a callback go to onError.
 */
package com.pelraria.busniess.pig.request;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.business.codec.ResponseDecoder;
import com.pelraria.business.http.HttpCallback;
import com.pelraria.business.http.HttpRequester;
import com.pelraria.busniess.pig.bean.ProfitCatBean;
import com.pelraria.busniess.pig.bean.ResultBeanInfo;
import com.pelraria.lib.common.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfitCatRequester {

    public interface ProfitCatCallback {
        void onResult(int page, ProfitCatBean bean);
        void onError(String msg);
    }

    /**
     * listener serves the index channel and pagedListener the paged channel. The latest accepted
     * call on each channel replaces its listener.
     */
    ProfitCatCallback listener;
    ProfitCatCallback pagedListener;

    private boolean loading = false;
    private boolean pagedLoading = false;
    private boolean pending = false;

    public void loadProfitCats(ProfitCatCallback callback) {
        if (callback == null) return;
        if (!AppUtil.isLogin()) return;
        if (loading) return;
        loading = true;
        listener = callback;
        fetchProfitCats();
    }

    /**
     * This method is public and has no guard, so calling it directly skips the login and busy
     * checks, yet it still clears loading when the reply arrives.
     */
    public void fetchProfitCats() {
        Map<String, String> params = new HashMap<>();
        params.put("lt", AppUtil.getLt());
        HttpRequester.request(ApiUrls.divUserIndexUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // An empty reply ends the call with no onResult or onError.
                if (TextUtils.isEmpty(result)) {
                    loading = false;
                    return;
                }
                String response = ResponseDecoder.decode(result);
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.optString("code");
                    String message = json.optString("message");
                    if ("0".equals(code)) {
                        ResultBeanInfo<ProfitCatBean> pageInfo = JsonUtils.fromJsonType(response, new TypeToken<ResultBeanInfo<ProfitCatBean>>() {
                        }.getType());
                        // A "0" code whose data does not map to a non-null bean is reported
                        // through onError with the server message, which may be "".
                        if (pageInfo != null && pageInfo.getData() != null) {
                            ProfitCatBean pageBean = pageInfo.getData();
                            if (listener != null) {
                                // The index channel always passes 0 as the page argument.
                                listener.onResult(0, pageBean);
                            }
                        } else {
                            if (listener != null) {
                                listener.onError(message);
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.onError(message);
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is reported with the same fixed network-error text as a
                    // transport failure.
                    if (listener != null) {
                        listener.onError("网络异常，请检查后重试");
                    }
                }
                loading = false;
            }

            @Override
            public void onFailure(String errorResult) {
                loading = false;
                if (listener != null) {
                    listener.onError("网络异常，请检查后重试");
                }
            }
        });
    }

    /**
     * For loadPage(2, 20, cb) the request carries div_user_page "2" and div_user_page_size "20",
     * and a good reply calls cb.onResult(2, bean).
     */
    public void loadPage(int page, int pageSize, ProfitCatCallback callback) {
        if (callback == null) return;
        if (!AppUtil.isLogin()) return;
        if (pagedLoading) return;
        pagedLoading = true;
        pagedListener = callback;
        fetchPage(page, pageSize);
    }

    /**
     * page is final so the anonymous callback can echo it back. pageSize is only sent, not
     * checked, so zero or negative values reach the server unchanged.
     */
    public void fetchPage(final int page, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("lt", AppUtil.getLt());
        params.put("div_user_page", page + "");
        params.put("div_user_page_size", pageSize + "");
        HttpRequester.request(ApiUrls.getDivUserUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // As in the index channel, an empty reply clears pagedLoading without notifying
                // pagedListener.
                if (TextUtils.isEmpty(result)) {
                    pagedLoading = false;
                    return;
                }
                String response = ResponseDecoder.decode(result);
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.optString("code");
                    String message = json.optString("message");
                    if ("0".equals(code)) {
                        ResultBeanInfo<ProfitCatBean> pageInfo = JsonUtils.fromJsonType(response, new TypeToken<ResultBeanInfo<ProfitCatBean>>() {
                        }.getType());
                        if (pageInfo != null && pageInfo.getData() != null) {
                            ProfitCatBean pageBean = pageInfo.getData();
                            if (pagedListener != null) {
                                pagedListener.onResult(page, pageBean);
                            }
                        } else {
                            if (pagedListener != null) {
                                pagedListener.onError(message);
                            }
                        }
                    } else {
                        if (pagedListener != null) {
                            pagedListener.onError(message);
                        }
                    }
                } catch (JSONException e) {
                    if (pagedListener != null) {
                        pagedListener.onError("网络异常，请检查后重试");
                    }
                }
                pagedLoading = false;
            }

            @Override
            public void onFailure(String errorResult) {
                pagedLoading = false;
                if (pagedListener != null) {
                    pagedListener.onError("网络异常，请检查后重试");
                }
            }
        });
    }
}
