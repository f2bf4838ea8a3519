/*
 * Binds one media item to a rounded image view. It applies corner rounding, sizes the view either
 * to fill its parent or to a width-to-height ratio, and then shows a bundled resource or loads a
 * URL through the image loader from ShadowManager.
 */
package com.fenvenex.shadow.mediation.display.image;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.base.ShadowManager;
import com.fenvenex.shadow.mediation.source.MediaItem;
import com.fenvenex.shadow.mediation.view.RoundImageView;

public class LargeImageHolder {
    private View root;
    private RoundImageView image;

    public LargeImageHolder(View root) {
        this.root = root;
        image = root.findViewById(R.id.adv_iv_image_media_cell_large);
    }

    public void hide() {
        root.setVisibility(View.GONE);
    }

    public void bind(MediaItem mediaItem, float cornerRadius, float[] cornerRadiusArray, int style) {
        if (mediaItem == null) {
            return;
        }

        // A positive single radius wins over the per-corner array; e.g. radius 8 with an array
        // uses 8, and radius 0 with a null array leaves the rounding as it was.
        if (cornerRadius > 0) {
            image.setCornerRadius(cornerRadius);
        } else if (cornerRadiusArray != null){
            image.setCornerRadius(cornerRadiusArray);
        }
        // style 1: the image fills its parent instead of keeping a ratio
        if (style == 1) {
            ViewGroup.LayoutParams lp = root.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            root.setLayoutParams(lp);
            lp = image.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            image.setLayoutParams(lp);
        } else {
            // Defaults to 16:9 (about 1.78) when the item has no usable size; e.g. 1080 by 608
            // also gives about 1.78, while 600 by 600 gives 1.0.
            float ratio = 16 * 1.0f / 9;
            int width = mediaItem.getWidth();
            int height = mediaItem.getHeight();
            if (width > 0 && height > 0) {
                ratio = width * 1.0f / height;
            }
            image.setRatio(ratio);
        }

        int resId = mediaItem.getResId();
        // A resource id above zero takes precedence, and the return skips the URL load.
        if (resId > 0) {
            image.setImageResource(resId);
            return;
        }

        String url = mediaItem.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Context context = image.getContext();
        ShadowManager.getInstance().getImageLoader().loadImage(context, image, url);
    }

    public void show() {
        root.setVisibility(View.VISIBLE);
    }
}
