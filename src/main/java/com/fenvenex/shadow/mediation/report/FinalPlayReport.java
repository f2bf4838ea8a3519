/*
 * Builds the parameters for a final-play event: the ad's identity, creative URLs and playback
 * measures, plus device location fields. Each value goes through the shared encoder in putParam
 * before it lands in the map. Everything is fixed once the constructor returns, unless putParam is
 * called again. ReportTask reads the URL, map and event name to send it.
 */
package com.fenvenex.shadow.mediation.report;

import com.fenvenex.shadow.base.DeviceInfo;
import com.fenvenex.shadow.base.ShadowManager;

import java.util.HashMap;
import java.util.Map;

public class FinalPlayReport implements Report {

    private String url;
    /**
     * Stored in a HashMap, so key order is not kept; getParams returns this same map rather than a
     * copy.
     */
    private Map<String, String> params;

    public FinalPlayReport(String url, String ad_id, String adtitle, String adurl, String did, String app_name, String appid, String triggerid, String batch, String description, String download_url, String endcardurl, String gametype, String iconurl, String idx, int image_mode, String imageurl, boolean isfromqueue, String ispalyable, String isretreatad, String package_name, String pagenum, String pagetype, String pid, String platform, String playertype, int priority, int style_type, String tagid, String videourl, String level, String group, int adtype, String videocompleted, String playtime, String buffernum, String buffertime, String except) {
        this.url = url;
        params = new HashMap<>();

        putParam("ad_id", ad_id);
        putParam("adtitle", adtitle);
        putParam("adurl", adurl);
        putParam("did", did);
        putParam("app_name", app_name);
        putParam("appid", appid);
        putParam("triggerid", triggerid);
        putParam("batch", batch);
        putParam("description", description);
        putParam("download_url", download_url);
        putParam("endcardurl", endcardurl);
        // Exactly "1" maps to "1", and any other value, null included, maps to "0"; isretreatad
        // below follows the same rule.
        putParam("except", "1".equals(except) ? "1" : "0");
        putParam("gametype", gametype);
        putParam("iconurl", iconurl);
        putParam("idx", idx);
        putParam("image_mode", ShadowManager.getInstance().formatInt(image_mode));
        putParam("imageurl", imageurl);
        putParam("isfromqueue", ShadowManager.getInstance().formatBoolean(isfromqueue));
        putParam("ispalyable", ispalyable);
        putParam("isretreatad", "1".equals(isretreatad) ? "1" : "0");
        putParam("package_name", package_name);
        putParam("pagenum", pagenum);
        putParam("pagetype", pagetype);
        // Always the literal string "null".
        putParam("path", "null");
        putParam("pid", pid);
        putParam("platform", platform);
        putParam("playertype", playertype);
        // Ints and booleans such as priority, style_type and isfromqueue go through the shared
        // formatters before encoding.
        putParam("priority", ShadowManager.getInstance().formatInt(priority));
        putParam("style_type", ShadowManager.getInstance().formatInt(style_type));
        putParam("tagid", tagid);
        putParam("videourl", videourl);
        putParam("level", level);
        putParam("group", group);
        putParam("adtype", ShadowManager.getInstance().formatInt(adtype));

        // Playback values arrive as strings and are only encoded, not reformatted.
        putParam("videocompleted", videocompleted);
        putParam("playtime", playtime);
        putParam("buffernum", buffernum);
        putParam("buffertime", buffertime);

        // Device fields are read here, at construction, not at send time.
        DeviceInfo deviceInfo = ShadowManager.getInstance().getDeviceInfo();
        putParam("city", deviceInfo.getCity());
        putParam("cityname", deviceInfo.getCityName());
        putParam("country", deviceInfo.getCountry());
        putParam("countryname", deviceInfo.getCountryName());
        putParam("position", deviceInfo.getPosition());
        putParam("positionname", deviceInfo.getPositionName());
        putParam("province", deviceInfo.getProvince());
        putParam("provincename", deviceInfo.getProvinceName());
        putParam("srcplat", deviceInfo.getSrcPlat());
        putParam("srcqid", deviceInfo.getSrcQid());
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    /**
     * Encodes before storing; a second call with the same key replaces the earlier value.
     */
    public void putParam(String key, String value) {
        String encodeValue = ShadowManager.getInstance().encode(value);
        params.put(key, encodeValue);
    }

    @Override
    public String getEventName() {
        // Also the name ReportTask gives to its task.
        return "sdk_final_play";
    }
}
