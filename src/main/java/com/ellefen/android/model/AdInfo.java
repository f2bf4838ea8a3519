/*
 * Public fields with no checks, so any of them may be null.
 */
package com.ellefen.android.model;

/**
 * An image ad of the cleaner dialog: its picture, the page a tap opens, and its id for the stats.
 */
public class AdInfo {

    public String adId;
    public String imageUrl;
    public String targetUrl;
}
