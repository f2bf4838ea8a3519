/*
 * Holds one decoded GIF frame as a bitmap with its display delay in milliseconds.
 */
package com.solmevik.network.image;

import android.graphics.Bitmap;

/**
 * One whole-image frame of a GIF and how long it shows, in milliseconds.
 */
public class GifFrame {

    public Bitmap bitmap;
    public int delay;

    public GifFrame(Bitmap bitmap, int delay) {
        this.bitmap = bitmap;
        this.delay = delay;
    }
}
