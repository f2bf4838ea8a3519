/*
 * Immutable carrier for the fields of one DSP report, set once in the constructor and read through
 * getters. Most values are kept as text even where they hold flags or numbers, so the sender
 * passes them through unchanged. The URL array, the finish URL list and the location info are kept
 * by reference.
 */
package android.support.shadow.report;

import android.support.shadow.bean.AdLocationInfo;
import java.util.List;

/**
 * The values of one DSP report, in the order ReportDispatcher gathers them.
 */
public class AdReportData {

    private String frUrl;
    private String ggUrl;
    private String ggId;
    private String accurateUrl;
    private String pgType;
    private String adPgNum;
    private String adIdx;
    private String dspVer;
    private String apiVer;
    private String isRetreatAd;
    private String status;
    private String isDownload;
    private String isFirst;
    private String slotIdVal;
    /**
     * Array of URLs, kept as the reference the caller passed.
     */
    private String[] dspUrls;
    private String gameType;
    private String appId;
    private String tagId;
    private String template;
    private String isFclose;
    /**
     * List of URLs, kept by reference like dspUrls.
     */
    private List<String> finishUrls;
    /**
     * May carry zero touch points when built by AdLocationProvider.
     */
    private AdLocationInfo locationInfo;

    /**
     * Arguments are stored in the given order with no checks, so nulls pass through. The array and
     * list are not copied, and later changes by the caller show up here.
     */
    public AdReportData(String frUrl, String ggUrl, String ggId, String accurateUrl, String pgType, String adPgNum, String adIdx, String dspVer, String apiVer, String isRetreatAd, String status, String isDownload, String isFirst, String slotIdVal, String[] dspUrls, String gameType, String appId, String tagId, String template, String isFclose, List<String> finishUrls, AdLocationInfo locationInfo) {
        this.frUrl = frUrl;
        this.ggUrl = ggUrl;
        this.ggId = ggId;
        this.accurateUrl = accurateUrl;
        this.pgType = pgType;
        this.adPgNum = adPgNum;
        this.adIdx = adIdx;
        this.dspVer = dspVer;
        this.apiVer = apiVer;
        this.isRetreatAd = isRetreatAd;
        this.status = status;
        this.isDownload = isDownload;
        this.isFirst = isFirst;
        this.slotIdVal = slotIdVal;
        this.dspUrls = dspUrls;
        this.gameType = gameType;
        this.appId = appId;
        this.tagId = tagId;
        this.template = template;
        this.isFclose = isFclose;
        this.finishUrls = finishUrls;
        this.locationInfo = locationInfo;
    }

    public String getFrUrl() {
        return frUrl;
    }

    public String getGgUrl() {
        return ggUrl;
    }

    public String getGgId() {
        return ggId;
    }

    public String getAccurateUrl() {
        return accurateUrl;
    }

    public String getPgType() {
        return pgType;
    }

    public String getAdPgNum() {
        return adPgNum;
    }

    public String getAdIdx() {
        return adIdx;
    }

    public String getDspVer() {
        return dspVer;
    }

    public String getApiVer() {
        return apiVer;
    }

    public String getIsRetreatAd() {
        return isRetreatAd;
    }

    public String getStatus() {
        return status;
    }

    public String getIsDownload() {
        return isDownload;
    }

    public String getIsFirst() {
        return isFirst;
    }

    public String getSlotIdVal() {
        return slotIdVal;
    }

    public String[] getDspUrls() {
        // Returns the stored array itself, so a caller writing into it changes this report's data.
        return dspUrls;
    }

    public String getGameType() {
        return gameType;
    }

    public String getAppId() {
        return appId;
    }

    public String getTagId() {
        return tagId;
    }

    public String getTemplate() {
        return template;
    }

    public String getIsFclose() {
        return isFclose;
    }

    public List<String> getFinishUrls() {
        // Returns the stored list itself, not a copy.
        return finishUrls;
    }

    public AdLocationInfo getLocationInfo() {
        // May be null if the constructor received null.
        return locationInfo;
    }
}
