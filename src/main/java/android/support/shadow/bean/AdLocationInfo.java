/*
 * Immutable holder for an ad view's width and height plus the touch-down and touch-up points of a
 * click. All values are set once in the constructor.
 */
package android.support.shadow.bean;

/**
 * Size of the ad view and the touch points of a click on it, in pixels.
 */
public class AdLocationInfo {

    private int width;
    private int height;
    private int downX;
    private int downY;
    private int upX;
    private int upY;

    /**
     * AdLocationProvider passes 0 for all four touch coordinates, so zeros can mean "not known"
     * rather than a touch at the origin.
     */
    public AdLocationInfo(int width, int height, int downX, int downY, int upX, int upY) {
        this.width = width;
        this.height = height;
        this.downX = downX;
        this.downY = downY;
        this.upX = upX;
        this.upY = upY;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getDownX() {
        return downX;
    }

    public int getDownY() {
        return downY;
    }

    public int getUpX() {
        return upX;
    }

    public int getUpY() {
        return upY;
    }
}
