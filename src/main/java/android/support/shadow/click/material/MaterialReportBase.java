/*
 * Builds a ReportInfo whose parameters are filled once in the constructor and encoded as they are
 * stored. Subclasses pass the event code and may add extra keys through put. The report URL is
 * looked up on every getReportUrl call.
 */
package android.support.shadow.click.material;

import android.support.shadow.report2.ReportInfo;
import android.support.shadow.utils.ParamUtils;

import com.fenvenex.shadow.mediation.AdManager;

import java.util.HashMap;
import java.util.Map;

/**
 * A material report: the ad's project-side values and the creative the DSP returned, posted to
 * the SDK report URL under the event it reports.
 */
public abstract class MaterialReportBase implements ReportInfo {

    /**
     * Holds values already passed through ParamUtils.encode, so readers of getParams get encoded
     * text.
     */
    private final Map<String, String> params = new HashMap<>();

    MaterialReportBase(String event, String sessionId, String adPosition, String landingUrl, String logo,
            String dspLandingUrl, String title, String packageName, boolean isQueue, String adId, int style,
            String desc, String mainUrl, String iconUrl, String videoUrl, String endCardUrl, String appName,
            String dspPackageName, String downloadUrl, int dialogType) {
        put("event", event);
        put("sessionid", sessionId);
        put("adposition", adPosition);
        put("landingurl", landingUrl);
        put("logo", logo);
        put("dsplandingurl", dspLandingUrl);
        put("title", title);
        put("packagename", packageName);
        // The boolean is sent as "1" or "0".
        put("isqueue", isQueue ? "1" : "0");
        put("adid", adId);
        put("style", ParamUtils.fromInt(style));
        put("desc", desc);
        put("mainurl", mainUrl);
        put("iconurl", iconUrl);
        put("videourl", videoUrl);
        put("endcardurl", endCardUrl);
        put("appname", appName);
        put("dsppackagename", dspPackageName);
        put("downloadurl", downloadUrl);
        put("dialogtype", ParamUtils.fromInt(dialogType));
    }

    /**
     * Package-private so subclasses can add keys. A repeated key overwrites the earlier value.
     */
    void put(String key, String value) {
        params.put(key, ParamUtils.encode(value));
    }

    @Override
    public String getReportUrl() {
        // Looked up on each call, so a URL change in AdManager applies to reports created earlier.
        return AdManager.getInstance().getUrlProvider().getSdkReportUrl();
    }

    @Override
    public Map<String, String> getParams() {
        // Returns the live map, not a copy, so changes made through it alter the report.
        return params;
    }

    @Override
    public String getReportName() {
        return "material_report";
    }
}
