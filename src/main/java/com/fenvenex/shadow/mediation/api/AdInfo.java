/*
 * The fields an ad source fills for one ad; AdManager copies the first loaded material's click
 * URL, title, id and brand into its finish report.
 */
package com.fenvenex.shadow.mediation.api;

/**
 * The readable fields of one ad.
 */
public interface AdInfo {

    String getClickUrl();

    void setClickUrl(String url);

    String getTitle();

    void setTitle(String title);

    String getDescription();

    void setDescription(String description);

    String getId();

    void setId(String id);

    String getIconUrl();

    void setIconUrl(String iconUrl);

    /**
     * A JSON array of URLs, e.g. ["u1","u2"].
     */
    String getImageUrls();

    void setImageUrls(String imageUrls);

    String getBrand();

    String getVideoUrl();

    String getButtonText();

    String getAppStoreUrl();

    String getDeeplink();

    int getAdType();

    void setAdType(int adType);
}
