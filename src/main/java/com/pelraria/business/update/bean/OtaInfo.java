/*
 * Holds the newer release's type, version, notes, download address, title and picture, all as
 * read-only strings.
 */
package com.pelraria.business.update.bean;

/**
 * A newer version: update_type 1 daily prompt, 2 download on Wi-Fi then forced install, 3 download
 * on Wi-Fi then a daily install prompt, 4 forced prompt.
 */
public class OtaInfo {

    /**
     * This is a string, so compare it as text, e.g. "2".equals(getUpdate_type()); it is null when
     * unset.
     */
    private String update_type;
    private String versionName;
    private String description;
    private String downloadUrl;
    private String title;
    private String imgUrl;

    public String getUpdate_type() {
        return update_type;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
