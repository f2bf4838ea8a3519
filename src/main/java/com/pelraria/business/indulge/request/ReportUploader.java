/*
 * Posts a count of used minutes to the time-record endpoint and returns the decoded
 * UploadIndulgeInfo to UploadCallback. upload drops calls while one is pending, stores the minutes
 * and posts them as report_minute with the lt token. A non-empty reply always reaches onResult,
 * even when mapping yields null, so the caller checks the bean; empty bodies and transport
 * failures only clear requesting.
 */
package com.pelraria.business.indulge.request;

import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.indulge.bean.UploadIndulgeInfo;
import com.pelraria.lib.common.utils.JsonUtils;
import com.pelraria.business.codec.ResponseDecoder;
import com.pelraria.business.http.HttpCallback;
import com.pelraria.business.http.HttpRequester;
import com.pelraria.business.app.util.AppUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：提交使用防沉迷时长到服务器
 */
public class ReportUploader {
    private boolean requesting = false;
    /**
     * Overwritten by each accepted upload and read when building the form.
     */
    private int reportMinute;

    public void upload(int minutes, UploadCallback callback) {
        if (requesting)
            return;

        requesting = true;
        reportMinute = minutes;
        postReport(callback);
    }

    private void postReport(UploadCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("lt", AppUtil.getLt());
        params.put("report_minute", String.valueOf(reportMinute));

        HttpRequester.request(ApiUrls.recordTimeUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                if (TextUtils.isEmpty(response)) {
                    requesting = false;
                    return;
                }
                String plainText = ResponseDecoder.decode(response);

                UploadIndulgeInfo bean = JsonUtils.fromJson(plainText, UploadIndulgeInfo.class);

                // The null check allows fire-and-forget uploads.
                if (callback != null) {
                    callback.onResult(bean);
                }

                requesting = false;
            }

            @Override
            public void onFailure(String error) {
                // No callback on failure, so IndulgeManager keeps its counter and reports the
                // larger total later.
                requesting = false;
            }
        });
    }

    public interface UploadCallback {
        void onResult(UploadIndulgeInfo bean);
    }
}
