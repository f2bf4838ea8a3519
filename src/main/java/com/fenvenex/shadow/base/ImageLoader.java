/*
 * Passed to ShadowManager.init and returned from getImageLoader, which gives null before init.
 */
package com.fenvenex.shadow.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Image loading supplied by the host app.
 */
public interface ImageLoader {

    void loadImage(Context context, ImageView imageView, String url);

    void loadDrawable(Context context, String url, Callback callback);

    void loadRoundImage(Context context, ImageView imageView, String url, int radiusDp);

    /**
     * Receives loadDrawable's result: the drawable on success, or the exception on failure.
     */
    interface Callback {
        void onSuccess(Drawable drawable);

        void onFailure(Exception e);
    }
}
