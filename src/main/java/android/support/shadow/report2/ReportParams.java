/*
 * Builds the parameter set for an SDK download report named sdk_download_report. The constructor
 * stores the URL and fills a HashMap through putParam, which runs each value through
 * ParamUtils.encode. The batch, platform, appid and info values are also encoded before the call,
 * so they pass through encode twice. CommonReportTask later merges this map into its request.
 */
package android.support.shadow.report2;

import android.support.shadow.utils.ParamUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于上报定制部分字段的报告内容
 */

public class ReportParams implements ReportInfo {

    private Map<String, String> params;
    private String reportUrl;

    public ReportParams(String reportUrl, int sdktype, int followPath, String additional, String batch,
            String appId, String adId, String adIdForServer, String platform, String info) {
        this.reportUrl = reportUrl;
        this.params = new HashMap<>();
        putParam("sdktype", ParamUtils.fromInt(sdktype));
        putParam("followpath", ParamUtils.fromInt(followPath));
        putParam("additional", additional);
        putParam("batch", ParamUtils.encode(batch));
        putParam("adid", adId);
        putParam("ad_id", adIdForServer);
        putParam("platform", ParamUtils.encode(platform));
        putParam("appid", ParamUtils.encode(appId));
        putParam("info", ParamUtils.encode(info));

    }

    @Override
    public String getReportUrl() {
        return reportUrl;
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    /**
     * Encodes the value before storing it, so callers pass raw values; putting an existing key
     * replaces the old value.
     */
    public void putParam(String key, String value) {
        String encodeString = ParamUtils.encode(value);
        params.put(key, encodeString);
    }

    @Override
    public String getReportName() {
        return "sdk_download_report";
    }

}
