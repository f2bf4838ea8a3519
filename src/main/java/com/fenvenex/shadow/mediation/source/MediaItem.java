/*
 * Value object for one ad image; the URL, width and height are fixed at construction, and a 0
 * dimension must be treated as unknown rather than used to scale.
 */
package com.fenvenex.shadow.mediation.source;

/**
 * One image of an ad: its URL and size in pixels (0 when unknown).
 */
public class MediaItem {

    private final String url;
    private final int width;
    private final int height;
    private int resId;

    public MediaItem(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * A bundled image instead of the URL; 0 for none.
     */
    public int getResId() {
        return resId;
    }
}
