package com.fenvenex.shadow.branch.source.csj;

import com.fenvenex.shadow.mediation.api.AdInfo;

/**
 * Plain value holder. Brand, video URL, app store URL, deeplink and button text have no setter
 * here, so they stay null. imageUrls is one string that may hold several URLs. adType stays 0
 * until set.
 */
public class CsjAdInfo implements AdInfo {
    private String clickUrl;
    private String title;
    private String description;
    private String id;
    private String iconUrl;
    private String brand;
    private String videoUrl;
    private String appStoreUrl;
    private String imageUrls;
    private int adType;
    private String deeplink;
    private String buttonText;

    @Override
    public String getClickUrl() {
        return clickUrl;
    }

    @Override
    public void setClickUrl(String url) {
        this.clickUrl = url;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Override
    public void setImageUrls(String imageUrls) {
        this.imageUrls = imageUrls;
    }

    @Override
    public String getBrand() {
        return brand;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getAppStoreUrl() {
        return appStoreUrl;
    }

    @Override
    public String getImageUrls() {
        return imageUrls;
    }

    @Override
    public int getAdType() {
        return adType;
    }

    @Override
    public String getDeeplink() {
        return deeplink;
    }

    @Override
    public String getButtonText() {
        return buttonText;
    }

    @Override
    public void setAdType(int adType) {
        this.adType = adType;
    }
}
