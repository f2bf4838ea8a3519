/*
 * Builds the parameters for the end of an ad request: how many ads were asked for and returned,
 * timings, error details, the ad's identity and bidding price, plus device location fields. Each
 * value passes through the shared encoder in putParam, and the map is complete when the
 * constructor returns. ReportTask sends it to the stored URL.
 */
package com.fenvenex.shadow.mediation.report;

import com.fenvenex.shadow.base.DeviceInfo;
import com.fenvenex.shadow.base.ShadowManager;

import java.util.HashMap;
import java.util.Map;

public class FinishRequestReport implements Report {

    private String url;
    /**
     * Stored in a HashMap; getParams returns this very map, so edits made through it before the
     * task runs are sent.
     */
    private Map<String, String> params;

    public FinishRequestReport(String url, String tagId, String pagetype, int adcount, String platform, int adreturn, long requesttime, String batch, long starttime, int errorcode, String errormessage, String gametype, String isretreatad, String did, String pid, String ecpmlevel, String appid, String triggerid, String adurl, String adtitle, String ad_id, String app_name, int adtype, long backts, String istimeout, int priority, int biddingPrice, String except, String platformver) {
        this.url = url;
        params = new HashMap<>();

        putParam("pagetype", pagetype);
        putParam("adcount", ShadowManager.getInstance().formatInt(adcount));
        putParam("platform", platform);
        putParam("adreturn", ShadowManager.getInstance().formatInt(adreturn));
        // Time values are longs formatted by formatLong before encoding; requesttime, starttime
        // and backts all take this path.
        putParam("requesttime", ShadowManager.getInstance().formatLong(requesttime));
        putParam("batch", batch);
        putParam("starttime", ShadowManager.getInstance().formatLong(starttime));
        // Only exactly "1" gives "1"; any other value, null included, gives "0", and isretreatad
        // below works the same way.
        putParam("except", "1".equals(except) ? "1" : "0");
        putParam("errorcode", ShadowManager.getInstance().formatInt(errorcode));
        putParam("errormessage", errormessage);
        putParam("gametype", gametype);
        putParam("isretreatad", "1".equals(isretreatad) ? "1" : "0");
        // Device fields are read once, at construction.
        DeviceInfo deviceInfo = ShadowManager.getInstance().getDeviceInfo();
        putParam("srcplat", deviceInfo.getSrcPlat());
        putParam("srcqid", deviceInfo.getSrcQid());
        putParam("position", deviceInfo.getPosition());
        putParam("countryname", deviceInfo.getCountryName());
        putParam("provincename", deviceInfo.getProvinceName());
        putParam("cityname", deviceInfo.getCityName());
        putParam("positionname", deviceInfo.getPositionName());

        // The tagId argument is stored under the key tagid.
        putParam("tagid", tagId);
        putParam("city", deviceInfo.getCity());
        putParam("province", deviceInfo.getProvince());
        putParam("country", deviceInfo.getCountry());

        putParam("did", did);
        putParam("pid", pid);

        putParam("ecpmlevel", ecpmlevel);
        putParam("appid", appid);
        putParam("triggerid", triggerid);
        putParam("adurl", adurl);
        putParam("adtitle", adtitle);
        putParam("ad_id", ad_id);
        putParam("app_name", app_name);
        putParam("adtype", ShadowManager.getInstance().formatInt(adtype));

        putParam("backts", ShadowManager.getInstance().formatLong(backts));
        putParam("istimeout", istimeout);
        putParam("priority", ShadowManager.getInstance().formatInt(priority));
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
     * Encodes the value, then stores it, replacing any earlier value for the key.
     */
    public void putParam(String key, String value) {
        String encodeValue = ShadowManager.getInstance().encode(value);
        params.put(key, encodeValue);
    }

    @Override
    public String getEventName() {
        // Doubles as the task name in ReportTask.
        return "sdk_finish_request";
    }
}
