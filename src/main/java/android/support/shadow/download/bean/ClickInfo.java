/*
 * Public-field holder for click geometry, in pixels.
 */
package android.support.shadow.download.bean;

/**
 * Where a download ad was clicked: the ad view's size and the touch-down point.
 */
public class ClickInfo {

    public int width;
    public int height;
    public int x;
    public int y;
}
