/*
 * Plain mutable holder for the descriptive data of one ad: ids, texts, image, icon, landing and
 * click URLs, a source name, an extra string, an int status, a token and a callback URL, exposed
 * through the AdInfo interface. Each setter stores its argument as given, null included, with no
 * validation or copying, and the matching getter returns that same reference. Nothing is
 * initialised explicitly, so every string starts as null and status starts at 0 until a setter
 * runs. BannerAdSource in this document passes a fresh, unfilled instance to its base class, so
 * all of those defaults are what it exposes.
 */
package com.fenvenex.shadow.branch.source.gdt;

import com.fenvenex.shadow.mediation.api.AdInfo;

public class GdtAdInfo implements AdInfo {

    private String adId;
    private String title;
    private String description;
    private String imageUrl;
    private String iconUrl;
    private String landingUrl;
    private String clickUrl;
    private String sourceName;
    private String extra;
    /**
     * No range is enforced; any int passed to setStatus is kept as is.
     */
    private int status;
    private String token;
    private String callbackUrl;

    @Override
    public String getAdId() {
        return adId;
    }

    @Override
    public void setAdId(String str) {
        adId = str;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String str) {
        title = str;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void setDescription(String str) {
        description = str;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public void setIconUrl(String str) {
        iconUrl = str;
    }

    @Override
    public String getLandingUrl() {
        return landingUrl;
    }

    @Override
    public void setLandingUrl(String str) {
        landingUrl = str;
    }

    @Override
    public String getClickUrl() {
        return clickUrl;
    }

    @Override
    public void setClickUrl(String str) {
        clickUrl = str;
    }

    @Override
    public String getSourceName() {
        return sourceName;
    }

    @Override
    public void setSourceName(String str) {
        sourceName = str;
    }

    @Override
    public String getExtra() {
        return extra;
    }

    @Override
    public void setExtra(String str) {
        extra = str;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void setStatus(int i) {
        status = i;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public void setToken(String str) {
        token = str;
    }

    @Override
    public String getCallbackUrl() {
        return callbackUrl;
    }

    @Override
    public void setCallbackUrl(String str) {
        callbackUrl = str;
    }
}
