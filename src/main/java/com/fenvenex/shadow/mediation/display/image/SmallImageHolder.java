/*
 * Binds one media item to a rounded thumbnail with a fixed ratio, showing a bundled resource if it
 * has one and otherwise loading its URL through the image loader from ShadowManager; show and hide
 * toggle the holder's root.
 */
package com.fenvenex.shadow.mediation.display.image;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.base.ShadowManager;
import com.fenvenex.shadow.mediation.source.MediaItem;
import com.fenvenex.shadow.mediation.view.RoundImageView;

public class SmallImageHolder {
    private View root;
    private RoundImageView image;

    public SmallImageHolder(View root) {
        this.root = root;
        image = root.findViewById(R.id.adv_iv_image_media_cell_small);
    }

    public void hide() {
        root.setVisibility(View.GONE);
    }

    public void bind(MediaItem mediaItem) {
        if (mediaItem == null) {
            return;
        }

        // The ratio is fixed at 1.5, e.g. 150 wide by 100 high, whatever size the item reports.
        image.setRatio(1.5f);

        int resId = mediaItem.getResId();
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
