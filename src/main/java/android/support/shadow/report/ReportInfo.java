/*
 * Carries the values of one union report from the code that builds it to UnionReportTask, which
 * reads them back. Every field is set once in the constructor and there is no setter, so a
 * report's values are fixed when it is built. The only link between an argument and the getter
 * that returns it is the argument's position in the constructor's parameter list.
 */
package android.support.shadow.report;

import android.support.shadow.bean.AdLocationInfo;

/**
 * The values of one union report. UnionReportTask reads them through getters whose names do not
 * tell their content; each returns the constructor argument in the same position (getClickUrl the
 * ad id, getSlotId the news type, ... getReqId the tag id), and getPlatform the event name.
 */
public class ReportInfo {

    private String advId;
    private String newsType;
    private String fromUrl;
    private String url;
    private String adIdx;
    private String isClientReport;
    private String eventName;
    private String pageNum;
    private String apiVer;
    private String isRetreatAd;
    private String isDownload;
    private String isFirst;
    private String isHbIcon;
    private String slotIdVal;
    private String reportUrl;
    private String[] urls;
    private AdLocationInfo locationInfo;
    private String gameType;
    private String template;
    private String isFclose;
    private String appId;
    private String tagId;

    /**
     * All 22 arguments are stored as given, with no null check and no defaults. A null argument
     * comes back as null from its getter, so any "null" text has to be produced later, when the
     * value is encoded. Many neighbouring parameters are Strings, so swapping two of them still
     * compiles and silently moves values under the wrong report keys.
     */
    public ReportInfo(String advId, String newsType, String fromUrl, String url, String adIdx, String isClientReport, String eventName, String pageNum, String apiVer, String isRetreatAd, String isDownload, String isFirst, String isHbIcon, String slotIdVal, String reportUrl, String[] urls, AdLocationInfo locationInfo, String gameType, String template, String isFclose, String appId, String tagId) {
        this.advId = advId;
        this.newsType = newsType;
        this.fromUrl = fromUrl;
        this.url = url;
        this.adIdx = adIdx;
        this.isClientReport = isClientReport;
        this.eventName = eventName;
        this.pageNum = pageNum;
        this.apiVer = apiVer;
        this.isRetreatAd = isRetreatAd;
        this.isDownload = isDownload;
        this.isFirst = isFirst;
        this.isHbIcon = isHbIcon;
        this.slotIdVal = slotIdVal;
        this.reportUrl = reportUrl;
        this.urls = urls;
        this.locationInfo = locationInfo;
        this.gameType = gameType;
        this.template = template;
        this.isFclose = isFclose;
        this.appId = appId;
        this.tagId = tagId;
    }

    public String getClickUrl() {
        return advId;
    }

    public String getSlotId() {
        return newsType;
    }

    public String getAdType() {
        return fromUrl;
    }

    public String getPlacement() {
        return url;
    }

    public String getFormat() {
        return adIdx;
    }

    public String getSourceId() {
        return isClientReport;
    }

    public String getPlatform() {
        return eventName;
    }

    public String getAccountId() {
        return pageNum;
    }

    public String getAdSource() {
        return apiVer;
    }

    public String getTemplateId() {
        return isRetreatAd;
    }

    public String getExtra() {
        return isDownload;
    }

    public String getCampaign() {
        return isFirst;
    }

    public String getSceneId() {
        return isHbIcon;
    }

    public String getChannelId() {
        return slotIdVal;
    }

    /**
     * Returns the same reportUrl field as getCreativeId below, so these two getters always agree.
     */
    public String getBaseUrl() {
        return reportUrl;
    }

    /**
     * Sent as "reporturl": the report's own target.
     */
    public String getCreativeId() {
        return reportUrl;
    }

    /**
     * Hands out the very array passed to the constructor, not a copy, so writes to it by the
     * caller or by a reader show up in this report too.
     */
    public String[] getUrls() {
        return urls;
    }

    /**
     * May be null, since the constructor accepts any AdLocationInfo, including none.
     */
    public AdLocationInfo getLocationInfo() {
        return locationInfo;
    }

    public String getTimestamp() {
        return gameType;
    }

    public String getDuration() {
        return template;
    }

    public String getSign() {
        return isFclose;
    }

    public String getMode() {
        return appId;
    }

    public String getReqId() {
        return tagId;
    }
}
