/*
 * A background task that sends one union ad report for a ReportInfo. It first rewrites the size
 * and tap macros in the config's URL array. Next it posts the full report when a base URL is set,
 * then passes the click URL to handleUrl. For source id "1" it finally fetches each URL of that
 * array with the app's user agent. Every request runs synchronously and swallows its failures.
 */
package android.support.shadow.report;

import android.support.shadow.AdServiceLocator;
import android.support.shadow.bean.AdLocationInfo;
import android.support.shadow.interfaces.ApiProvider;
import android.support.shadow.interfaces.AppInfoProvider;
import com.fenvenex.shadow.base.Priority;
import android.support.shadow.interfaces.ReportApi;
import com.fenvenex.shadow.base.Task;
import android.text.TextUtils;

import com.pelraria.business.app.util.AppUtil;
import retrofit2.Call;

import okhttp3.ResponseBody;

public class UnionReportTask implements Task {
    private static final Priority priority = Priority.NORMAL;
    private ReportInfo config;

    public UnionReportTask(ReportInfo config) {
        this.config = config;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    @Override
    public void run() {
        ReportApi api = AdServiceLocator.getService(ApiProvider.class).getReportApi();
        AppInfoProvider appInfo = AdServiceLocator.getService(AppInfoProvider.class);
        // The rewrite happens in place in the config's own array, before reportSecondaryUrls reads
        // that same array. Without location info, the URLs keep their macros.
        replaceMacros(config.getUrls(), config.getLocationInfo());
        if (!TextUtils.isEmpty(config.getBaseUrl())) {
            reportUnion(api, appInfo, config);
        }
        handleUrl(config.getClickUrl());
        // Only a source id exactly equal to "1" sends the secondary URLs. A null id simply fails
        // the check, because equals is called on the literal.
        if ("1".equals(config.getSourceId())) {
            reportSecondaryUrls(api, config, appInfo);
        }
    }

    private void reportUnion(ReportApi api, AppInfoProvider appInfo, ReportInfo adData) {
        // Arguments are positional and must match the parameter order of postFullReport. The user
        // agent is passed twice, and several slots carry the literal "null" or "0".
        Call<ResponseBody> call = api.postFullReport(adData.getBaseUrl(), appInfo.getUserAgent(),
                appInfo.getSoftType(), appInfo.getSoftName(), appInfo.getPosition(), adData.getClickUrl(),
                appInfo.getImei(), appInfo.getAppQid(), appInfo.getAppTypeId(), appInfo.getVersion(),
                appInfo.getTtAccId(), appInfo.getDeviceId(), appInfo.getOs(), adData.getSlotId(),
                adData.getAdType(), adData.getPlacement(), adData.getFormat(), appInfo.getChannel(),
                adData.getSourceId(), adData.getCreativeId(), adData.getPlatform(),
                adData.getAccountId(), appInfo.getModelName(), appInfo.getBrandName(), appInfo.getResolution(),
                appInfo.getUserAgent(), adData.getAdSource(), adData.getTemplateId(), appInfo.getVendor(),
                appInfo.getNetwork(), appInfo.getOperatorType(), appInfo.getCity(), adData.getExtra(),
                adData.getCampaign(), adData.getSceneId(), adData.getChannelId(), "null", "null",
                "null", "null", "0", appInfo.getIsCustomImei(), adData.getTimestamp(), "null",
                appInfo.getOaid(), appInfo.getAaid(), adData.getDuration(), adData.getSign(),
                adData.getMode(), adData.getReqId(), "null", AppUtil.getHisPidC(),
                AppUtil.getHisPid(), AppUtil.getHisCidC(), AppUtil.getHisCid(), AppUtil.getSrcPlat(),
                AppUtil.getSrcQid()
        );
        // A failed post is ignored, so run still goes on to handleUrl and the secondary URLs.
        try {
            call.execute();
        } catch (Throwable ignored) {
        }
    }

    private void reportSecondaryUrls(ReportApi api, ReportInfo adData, AppInfoProvider appInfo) {
        String[] urls = adData.getUrls();
        if (urls == null || urls.length == 0) {
            return;
        }
        for (String url : urls) {
            // Each URL is fetched with the app's user agent, and a failing fetch does not stop the
            // loop.
            Call<ResponseBody> call = api.fetchWithAgent(url, appInfo.getUserAgent());
            try {
                call.execute();
            } catch (Throwable ignored) {
            }
        }
    }

    private void handleUrl(String urlStr) {
    }

    private String replaceMacro(String urlStr, int width, int height, int downx, int downy, int upx, int upy) {
        // Null or empty URLs come back unchanged.
        if (TextUtils.isEmpty(urlStr)) {
            return urlStr;
        }
        // If the six values sum to more than zero, every macro gets its real value; otherwise
        // sizes become 0 and coordinates -999. For example, width 300, height 250 and zeros
        // elsewhere give __WIDTH__ 300 and __DOWN_X__ 0, while all zeros give __DOWN_X__ -999.
        if (width + height + downx + downy + upx + upy > 0) {
            urlStr = urlStr.replace("__REQ_WIDTH__", String.valueOf(width))
                    .replace("__REQ_HEIGHT__", String.valueOf(height))
                    .replace("__WIDTH__", String.valueOf(width))
                    .replace("__HEIGHT__", String.valueOf(height))
                    .replace("__DOWN_X__", String.valueOf(downx))
                    .replace("__DOWN_Y__", String.valueOf(downy))
                    .replace("__UP_X__", String.valueOf(upx))
                    .replace("__UP_Y__", String.valueOf(upy));
        } else {
            urlStr = urlStr
                    .replace("__REQ_WIDTH__", "0")
                    .replace("__REQ_HEIGHT__", "0")
                    .replace("__WIDTH__", "0")
                    .replace("__HEIGHT__", "0")

                    .replace("__DOWN_X__", "-999")
                    .replace("__DOWN_Y__", "-999")
                    .replace("__UP_X__", "-999")
                    .replace("__UP_Y__", "-999");


        }
        return urlStr;
    }

    /**
     * Writes each rewritten URL back into the same array, so anything else holding that array sees
     * the new values. A null or empty array, or missing location info, leaves everything
     * untouched.
     */
    private void replaceMacros(String[] monitors, AdLocationInfo locationInfo) {
        if (monitors == null || monitors.length <= 0 || locationInfo == null) {
            return;
        }
        for (int i = 0; i < monitors.length; i++) {
            monitors[i] = replaceMacro(monitors[i], locationInfo.getWidth(),
                    locationInfo.getHeight(), locationInfo.getDownX(),
                    locationInfo.getDownY(), locationInfo.getUpX(), locationInfo.getUpY());
        }
    }

    @Override
    public String getName() {
        return "UNION_REPORT";
    }
}
