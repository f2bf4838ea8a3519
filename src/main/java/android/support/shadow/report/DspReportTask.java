/*
 * A background task that posts one parameter map to each non-empty DSP URL of an AdReportData,
 * then fetches each finish URL. run gets ReportApi and AppInfoProvider from AdServiceLocator.
 * sendReport merges app, device and ad fields with fixed placeholder values, and addAdLocation
 * adds the ad size and, for report type 2, the tap coordinates. Each request runs synchronously
 * through Retrofit's execute, and failures are swallowed so one failing URL does not stop the
 * rest.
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class DspReportTask implements Task {
    private static final Priority priority = Priority.NORMAL;

    private AdReportData adData;
    private int reportType;


    public DspReportTask(AdReportData adData, int reportType) {
        this.adData = adData;
        this.reportType = reportType;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    @Override
    public void run() {
        String[] urls = adData.getDspUrls();
        // This early return also skips the finish URLs, so those are fetched only when the DSP
        // array is non-empty.
        if (urls == null || urls.length == 0) {
            return;
        }
        ReportApi api = AdServiceLocator.getService(ApiProvider.class).getReportApi();
        AppInfoProvider appInfo = AdServiceLocator.getService(AppInfoProvider.class);
        for (String url : urls) {
            // Empty entries are skipped one by one rather than ending the loop.
            if (!TextUtils.isEmpty(url)) {
                sendReport(url, api, adData, appInfo);
            }
        }
        reportUrls(adData.getFinishUrls(), api);
    }

    private void sendReport(String url, ReportApi api, AdReportData adData, AppInfoProvider appInfo) {
        Map<String, String> params = new HashMap<>();
        params.put("softtype", appInfo.getSoftType());
        params.put("softname", appInfo.getSoftName());
        params.put("fr_url", adData.getFrUrl());
        params.put("gg_url", adData.getGgUrl());
        params.put("gg_id", adData.getGgId());
        params.put("ime", appInfo.getImei());
        params.put("appqid", appInfo.getAppQid());
        params.put("apptypeid", appInfo.getAppTypeId());
        params.put("ver", appInfo.getVersion());
        params.put("os", appInfo.getOs());
        params.put("ttaccid", appInfo.getTtAccId());
        params.put("appver", appInfo.getAppVer());
        params.put("deviceid", appInfo.getDeviceId());
        params.put("accurateurl", adData.getAccurateUrl());
        params.put("pgtype", adData.getPgType());
        params.put("adpgnum", adData.getAdPgNum());
        params.put("adidx", adData.getAdIdx());
        params.put("dspver", adData.getDspVer());
        params.put("apiver", adData.getApiVer());
        params.put("isretreatad", adData.getIsRetreatAd());
        params.put("Status", adData.getStatus());
        params.put("vendor", appInfo.getVendor());
        params.put("network", appInfo.getNetwork());
        params.put("operatortype", appInfo.getOperatorType());
        params.put("position", appInfo.getPosition());
        params.put("city", appInfo.getCity());
        params.put("isdownload", adData.getIsDownload());
        params.put("isfirst", adData.getIsFirst());
        params.put("slotidval", adData.getSlotIdVal());
        // These keys are always sent with the literal string "null" or "0" rather than omitted.
        params.put("frequency", "null");
        params.put("deepness", "null");
        params.put("reqtime", "null");
        params.put("timerunner", "null");
        params.put("isflagship", "0");
        params.put("iscustomimei", appInfo.getIsCustomImei());
        params.put("gametype", adData.getGameType());
        params.put("userpath", "null");
        params.put("appid", adData.getAppId());
        params.put("tagid", adData.getTagId());
        params.put("oaid", appInfo.getOaid());
        params.put("aaid", appInfo.getAaid());
        params.put("template", adData.getTemplate());
        params.put("isfclose", adData.getIsFclose());
        // The source and history values come from static AppUtil getters, not from the
        // AppInfoProvider.
        params.put("srcplat", AppUtil.getSrcPlat());
        params.put("srcqid", AppUtil.getSrcQid());
        params.put("hispidc", AppUtil.getHisPidC());
        params.put("hispid", AppUtil.getHisPid());
        params.put("hiscidc", AppUtil.getHisCidC());
        params.put("hiscid", AppUtil.getHisCid());
        params.put("hadesapp", "null");
        addAdLocation(adData, params);

        // The post runs on the current thread. Catching Throwable means a network or runtime
        // failure ends only this URL's report.
        Call<ResponseBody> call = api.postReportParams(url, params);
        try {
            call.execute();
        } catch (Throwable ignored) {
        }
    }

    private void addAdLocation(AdReportData adData, Map<String, String> params) {
        // Type 2 adds width, height and down coordinates, type 1 adds only width and height, and
        // any other type adds nothing. When location info is missing, each value stays "0"; for
        // example, type 1 with no info sends adswidth=0 and adsheight=0.
        if (2 == reportType || 1 == reportType) {
            String adsWidth = "0";
            String adsHeight = "0";
            String adsDownX = "0";
            String adsDownY = "0";

            AdLocationInfo adLocationInfo = adData.getLocationInfo();
            if (adLocationInfo != null) {
                adsWidth = adLocationInfo.getWidth() + "";
                adsHeight = adLocationInfo.getHeight() + "";
                adsDownX = adLocationInfo.getDownX() + "";
                adsDownY = adLocationInfo.getDownY() + "";
            }
            if (2 == reportType) {
                params.put("adswidth", adsWidth);
                params.put("adsheight", adsHeight);
                params.put("adsdown_x", adsDownX);
                params.put("adsdown_y", adsDownY);
            } else if (1 == reportType) {
                params.put("adswidth", adsWidth);
                params.put("adsheight", adsHeight);
            }
        }
    }

    private static void reportUrls(List<String> urls, ReportApi api) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        for (String url : urls) {
            // Each finish URL gets its own fetchUrl call, and a failure on one is ignored so the
            // remaining URLs are still fetched.
            Call<ResponseBody> call = api.fetchUrl(url);
            try {
                call.execute();
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public String getName() {
        return "DSP_REPORT";
    }
}
