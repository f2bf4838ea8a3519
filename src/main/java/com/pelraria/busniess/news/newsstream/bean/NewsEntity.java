/*
 * Holds one ad item: values read from the server's JSON, getters for them, and a few values the
 * app changes while it places and reports the item. The three local...Reported flags have setters,
 * so callers can record that an insert, show or click report has been sent for this item.
 * clickCount only grows, and dialogStyle can be set at any time. The transient fields (adsObject
 * and localThirdPartyAdEntity) are skipped by Java serialization and by Gson's default exclusion,
 * so a copy rebuilt from JSON or a byte stream has them null.
 */
package com.pelraria.busniess.news.newsstream.bean;

import android.support.shadow.bean.MaterialBean;
import android.support.shadow.download.DownloadHandler;
import android.support.shadow.model.AdInfo;

import java.util.List;
import java.util.Map;

/**
 * One ad item of the ad SDK, as the ad server returns it (field names are its JSON keys), plus the
 * "local" values the app sets when it places the item (position, page, report flags).
 */
public class NewsEntity {

    /** Downloads the ad's app; null for ads that are not downloaded by the SDK. */
    public transient DownloadHandler adsObject;
    public AdInfo requestInfo;
    public MaterialBean materialBean;

    private String adv_id;
    private String url;
    private String originUrl;
    private String accurateurl;
    private String isdownload;
    private String isfclose;
    private String isclientreport;
    /**
     * Unlike the is... flags above, which are strings that stay null when their key is absent,
     * this flag is an int, so a missing key leaves it 0.
     */
    private int isfilterclickrep;
    private String reporturl;
    private String slotidval;
    private String template;
    /**
     * Each ...rep array holds the report URLs for one event of the ad: show, in view, click,
     * download, start and finish of download and install, and activation. A key absent from the
     * reply leaves its array null. The getters return the array itself, so callers must check for
     * null, and any change they make to an element shows in this item.
     */
    private String[] showrep;
    private String[] inviewrep;
    private String[] clickrep;
    private String[] downloadrep;
    private String[] startdownloadrep;
    private String[] finishdownloadrep;
    private String[] startinstallrep;
    private String[] finishinstallrep;
    private String[] activerep;
    /** Third-party monitor URLs by event: "1" insert, "2" click, "3".."6" download and install. */
    private Map<String, List<String>> monitorurls;

    /** 0 no ad, 1 DSP ad, 2 union ad, 3 third-party SDK ad (localThirdPartyAdEntity). */
    private int localAdType;
    private int localAdPosition;
    private String localAdIdx;
    private String localFromUrl;
    private String localGameType;
    private String localIsFirst;
    private String localNewsType;
    private String localPageType;
    private String localPageNum;
    /**
     * Typed Object, so callers must cast it to the third-party SDK's own ad type. Being transient,
     * it is lost whenever the item is serialized.
     */
    private transient Object localThirdPartyAdEntity;
    private boolean localIsAdInsertReported;
    private boolean localIsAdShowReported;
    private boolean localIsAdClickReported;
    private boolean fromQueue;
    private boolean randomRedPacketShow;
    /**
     * Starts at 0 and only increases, through increaseClickCount. Nothing in this class resets it.
     */
    private int clickCount;
    private int dialogStyle;

    public String getAdv_id() {
        return adv_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public String getAccurateurl() {
        return accurateurl;
    }

    public String getIsdownload() {
        return isdownload;
    }

    public String getIsfclose() {
        return isfclose;
    }

    public String getIsclientreport() {
        return isclientreport;
    }

    public int getIsfilterclickrep() {
        return isfilterclickrep;
    }

    public String getReporturl() {
        return reporturl;
    }

    public String getSlotidval() {
        return slotidval;
    }

    public String getTemplate() {
        return template;
    }

    public String[] getShowrep() {
        return showrep;
    }

    public String[] getInviewrep() {
        return inviewrep;
    }

    public String[] getClickrep() {
        return clickrep;
    }

    public String[] getDownloadrep() {
        return downloadrep;
    }

    public String[] getStartdownloadrep() {
        return startdownloadrep;
    }

    public String[] getFinishdownloadrep() {
        return finishdownloadrep;
    }

    public String[] getStartinstallrep() {
        return startinstallrep;
    }

    public String[] getFinishinstallrep() {
        return finishinstallrep;
    }

    public String[] getActiverep() {
        return activerep;
    }

    /**
     * Gives null both when the reply had no monitorurls map and when the map has no entry for the
     * event. For example, getMonitorUrls("2") returns the click monitor list, or null.
     */
    public List<String> getMonitorUrls(String event) {
        return monitorurls == null ? null : monitorurls.get(event);
    }

    public int getLocalAdType() {
        return localAdType;
    }

    public int getLocalAdPosition() {
        return localAdPosition;
    }

    public String getLocalAdIdx() {
        return localAdIdx;
    }

    public String getLocalFromUrl() {
        return localFromUrl;
    }

    public String getLocalGameType() {
        return localGameType;
    }

    public String getLocalIsFirst() {
        return localIsFirst;
    }

    public String getLocalNewsType() {
        return localNewsType;
    }

    public String getLocalPageType() {
        return localPageType;
    }

    public String getLocalPageNum() {
        return localPageNum;
    }

    public Object getLocalThirdPartyAdEntity() {
        return localThirdPartyAdEntity;
    }

    public boolean getLocalIsAdInsertReported() {
        return localIsAdInsertReported;
    }

    public void setLocalIsAdInsertReported(boolean reported) {
        this.localIsAdInsertReported = reported;
    }

    public boolean getLocalIsAdShowReported() {
        return localIsAdShowReported;
    }

    public void setLocalIsAdShowReported(boolean reported) {
        this.localIsAdShowReported = reported;
    }

    public boolean getLocalIsAdClickReported() {
        return localIsAdClickReported;
    }

    public void setLocalIsAdClickReported(boolean reported) {
        this.localIsAdClickReported = reported;
    }

    public boolean isFromQueue() {
        return fromQueue;
    }

    public boolean isRandomRedPacketShow() {
        return randomRedPacketShow;
    }

    public int clickCount() {
        return clickCount;
    }

    /**
     * Counts a click.
     */
    public void increaseClickCount() {
        clickCount++;
    }

    public int dialogStyle() {
        return dialogStyle;
    }

    public void setDialogStyle(int dialogStyle) {
        this.dialogStyle = dialogStyle;
    }
}
