// Stand-in for Google Mobile Ads' formats.MediaView (play-services-ads 19.x): shows the ad's main image.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.MediaContent;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public void setMediaContent(MediaContent content) {
        removeAllViews();
        if (content != null) {
            ImageView image = new ImageView(getContext());
            image.setAdjustViewBounds(true);
            image.setImageDrawable(content.getMainImage());
            addView(image, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
