/*
 * Builds the parameter set for a click event at construction time. Caller values, normalized flags
 * and the current device location fields each pass through the shared encoder and are stored under
 * fixed keys. The target URL is kept apart from the parameters. ReportTask reads the URL, the map
 * and the event name to send it.
 */
package com.fenvenex.shadow.mediation.report;

import com.fenvenex.shadow.base.DeviceInfo;
import com.fenvenex.shadow.base.ShadowManager;

import java.util.HashMap;
import java.util.Map;

public class ClickReport implements Report {

    private String url;
    /**
     * Stored in a HashMap, so insertion order is not kept and a repeated key keeps only its last
     * value; getParams hands out this same map.
     */
    private Map<String, String> params;

    public ClickReport(String url, String tagId, String pagetype, String platform, String pagenum, String idx, String adurl, String adtitle, int clickcount, String batch, boolean isfromqueue, String ad_id, int image_mode, String description, String imageurl, String iconurl, String videourl, String endcardurl, String app_name, String package_name, String download_url, int style_type, String gametype, String isretreatad, String ecpmlevel, String appid, String triggerid, String level, String group, int adtype, String playertype, String ispalyable, long clickts, long clicktime, long viewtime, int down_x, int down_y, String playtime, String did, String pid, String buffernum, String buffertime, int biddingPrice, String except, String platformver, int secondprice) {
        this.url = url;
        params = new HashMap<>();

        putParam("pagetype", pagetype);
        putParam("platform", platform);
        putParam("pagenum", pagenum);
        putParam("idx", idx);
        putParam("adurl", adurl);
        putParam("adtitle", adtitle);
        // Always the literal string "null", not a Java null.
        putParam("path", "null");
        putParam("clickcount", ShadowManager.getInstance().formatInt(clickcount));
        putParam("batch", batch);
        putParam("isfromqueue", ShadowManager.getInstance().formatBoolean(isfromqueue));
        putParam("ad_id", ad_id);
        putParam("image_mode", ShadowManager.getInstance().formatInt(image_mode));
        putParam("description", description);
        putParam("imageurl", imageurl);
        putParam("iconurl", iconurl);
        putParam("videourl", videourl);
        putParam("endcardurl", endcardurl);
        putParam("app_name", app_name);
        putParam("package_name", package_name);
        putParam("download_url", download_url);
        putParam("style_type", ShadowManager.getInstance().formatInt(style_type));
        // Exactly "1" stays "1"; anything else, null included, becomes "0". The same rule holds
        // for isretreatad below.
        putParam("except", "1".equals(except) ? "1" : "0");
        putParam("gametype", gametype);
        putParam("isretreatad", "1".equals(isretreatad) ? "1" : "0");
        // Device fields are read once here, so the report keeps the values from construction even
        // if they change before it is sent.
        DeviceInfo deviceInfo = ShadowManager.getInstance().getDeviceInfo();
        putParam("srcplat", deviceInfo.getSrcPlat());
        putParam("srcqid", deviceInfo.getSrcQid());
        putParam("position", deviceInfo.getPosition());
        putParam("countryname", deviceInfo.getCountryName());
        putParam("provincename", deviceInfo.getProvinceName());
        putParam("cityname", deviceInfo.getCityName());
        putParam("positionname", deviceInfo.getPositionName());

        // The tagId argument is stored under the lower-case key tagid.
        putParam("tagid", tagId);
        putParam("city", deviceInfo.getCity());
        putParam("province", deviceInfo.getProvince());
        putParam("country", deviceInfo.getCountry());
        putParam("ecpmlevel", ecpmlevel);

        putParam("appid", appid);
        putParam("triggerid", triggerid);
        putParam("level", level);
        putParam("group", group);
        putParam("adtype", ShadowManager.getInstance().formatInt(adtype));
        putParam("playertype", playertype);
        putParam("ispalyable", ispalyable);

        putParam("clickts", ShadowManager.getInstance().formatLong(clickts));
        putParam("clicktime", ShadowManager.getInstance().formatLong(clicktime));
        putParam("viewtime", ShadowManager.getInstance().formatLong(viewtime));

        putParam("down_x", ShadowManager.getInstance().formatInt(down_x));
        putParam("down_y", ShadowManager.getInstance().formatInt(down_y));
        putParam("playtime", playtime);

        putParam("did", did);
        putParam("pid", pid);

        putParam("buffernum", buffernum);
        putParam("buffertime", buffertime);

        // The biddingPrice argument is stored under biddingprice, and 0 is formatted like any
        // other value, unlike secondprice.
        putParam("biddingprice", ShadowManager.getInstance().formatInt(biddingPrice));
        putParam("platformver", platformver);
        // A second price of 0 is sent as the string "null"; e.g. 250 is sent as formatInt(250).
        putParam("secondprice", secondprice == 0 ? "null" : ShadowManager.getInstance().formatInt(secondprice));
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
     * Every value is encoded before it is stored, so callers pass raw values. Calling this after
     * construction adds a key or replaces an existing one.
     */
    public void putParam(String key, String value) {
        String encodeValue = ShadowManager.getInstance().encode(value);

        params.put(key, encodeValue);
    }

    @Override
    public String getEventName() {
        // Also serves as the task name in ReportTask.
        return "sdk_click_report";
    }
}
