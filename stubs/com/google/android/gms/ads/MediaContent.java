// Stand-in for Google Mobile Ads' MediaContent (play-services-ads 19.x): a native ad's main image or video.
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

public interface MediaContent {
    boolean hasVideoContent();

    Drawable getMainImage();
}
