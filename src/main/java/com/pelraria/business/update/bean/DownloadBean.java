/*
 * Two public fields with no accessors; any field left unset stays null.
 */
package com.pelraria.business.update.bean;

/**
 * Title and picture the H5 page gives for the notification of its next download.
 */
public class DownloadBean {

    public String title;
    public String imageUrl;
}
