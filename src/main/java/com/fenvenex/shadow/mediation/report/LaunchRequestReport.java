/*
 * Builds the parameters for the start of an ad request: the requested ad count, source platform,
 * priority, bidding price and start time, plus device location fields including the client
 * station. Values are encoded by the shared encoder in putParam as they are stored, and ReportTask
 * sends the map to the stored URL.
 */
package com.fenvenex.shadow.mediation.report;

import com.fenvenex.shadow.base.DeviceInfo;
import com.fenvenex.shadow.base.ShadowManager;

import java.util.HashMap;
import java.util.Map;

public class LaunchRequestReport implements Report {

    private String url;
    /**
     * Stored in a HashMap, so key order is not kept; getParams hands out this same instance.
     */
    private Map<String, String> params;

    public LaunchRequestReport(String url, String tagId, String pagetype, int adcount, String platform, String batch, int priority, String gametype, String isretreatad, String did, String pid, String appid, String triggerid, String level, String group, int adtype, long starttime, int biddingPrice, String except, String platformver) {

        this.url = url;
        params = new HashMap<>();

        putParam("pagetype", pagetype);
        putParam("adcount", ShadowManager.getInstance().formatInt(adcount));
        putParam("platform", platform);
        putParam("batch", batch);
        // Only exactly "1" becomes "1"; every other value, null included, becomes "0", and the
        // same applies to isretreatad below.
        putParam("except", "1".equals(except) ? "1" : "0");
        putParam("priority", ShadowManager.getInstance().formatInt(priority));
        putParam("gametype", gametype);
        putParam("isretreatad", "1".equals(isretreatad) ? "1" : "0");
        // Device fields, including the client station, are read once here at construction.
        DeviceInfo deviceInfo = ShadowManager.getInstance().getDeviceInfo();
        putParam("srcplat", deviceInfo.getSrcPlat());
        putParam("srcqid", deviceInfo.getSrcQid());
        putParam("position", deviceInfo.getPosition());
        putParam("countryname", deviceInfo.getCountryName());
        putParam("provincename", deviceInfo.getProvinceName());
        putParam("cityname", deviceInfo.getCityName());
        putParam("positionname", deviceInfo.getPositionName());

        putParam("tagid", tagId);
        putParam("city", deviceInfo.getCity());
        putParam("province", deviceInfo.getProvince());
        putParam("country", deviceInfo.getCountry());
        putParam("clientstation", deviceInfo.getClientStation());

        putParam("did", did);
        putParam("pid", pid);

        putParam("appid", appid);
        putParam("triggerid", triggerid);
        putParam("level", level);
        putParam("group", group);
        putParam("adtype", ShadowManager.getInstance().formatInt(adtype));

        putParam("starttime", ShadowManager.getInstance().formatLong(starttime));

        putParam("biddingprice", ShadowManager.getInstance().formatInt(biddingPrice));
        putParam("platformver", platformver);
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
     * Encodes before storing; repeating a key replaces its value.
     */
    public void putParam(String key, String value) {
        String encodeValue = ShadowManager.getInstance().encode(value);
        params.put(key, encodeValue);
    }

    @Override
    public String getEventName() {
        // Also the task name reported by ReportTask.
        return "sdk_launch_request";
    }
}
