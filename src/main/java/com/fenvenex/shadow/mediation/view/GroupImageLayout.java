/*
 * Rebuilds a row of up to three equal-width rounded images from a URL list; extra URLs are
 * ignored, and each call clears the previous images first.
 */
package com.fenvenex.shadow.mediation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fenvenex.shadow.base.ShadowManager;

import java.util.List;

/**
 * Up to three images side by side, each 3:2.
 */
public class GroupImageLayout extends LinearLayout {

    private static final int MAX_IMAGES = 3;

    public GroupImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrls(List<String> urls) {
        removeAllViews();
        // A 2 dp gap in pixels, for example 6 px at density 3, placed left of every image but the
        // first.
        int gap = (int) (2 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < urls.size() && i < MAX_IMAGES; i++) {
            RoundImageView image = new RoundImageView(getContext());
            image.setRatio(1.5f);
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            lp.leftMargin = i == 0 ? 0 : gap;
            addView(image, lp);
            // A null URL keeps its empty slot, so the other images stay in place.
            if (urls.get(i) != null) {
                ShadowManager.getInstance().getImageLoader().loadImage(getContext(), image, urls.get(i));
            }
        }
    }
}
