/*
 * Implements ImageLoader on Glide, picking the disk cache strategy from the URL. Each method loads
 * through the application context, so requests are not bound to the caller's lifecycle. loadImage
 * adds placeholder and error images, loadDrawable hands the result to a callback, and
 * loadRoundImage rounds the corners.
 */
package com.fenvenex.shadow.branch.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.maishu.msdxg.R;
import com.fenvenex.shadow.base.ImageLoader;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideImageLoader implements ImageLoader {

    /**
     * GIF URLs cache only the source data. For example, a.gif gets SOURCE, while a.png or a null
     * URL gets ALL. The check is case sensitive, so .GIF gets ALL.
     */
    public static DiskCacheStrategy getDiskCacheStrategy(String url) {
        DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;
        if (url != null && url.endsWith(".gif")) {
            diskCacheStrategy = DiskCacheStrategy.SOURCE;
        }
        return diskCacheStrategy;
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String imgUrl) {
        DiskCacheStrategy diskCacheStrategy = getDiskCacheStrategy(imgUrl);
        Glide.with(context.getApplicationContext())
                .load(imgUrl)
                .placeholder(R.drawable.az) //占位图
                .error(R.drawable.az) //加载失败图片
                .diskCacheStrategy(diskCacheStrategy)
                .into(imageView);
    }

    @Override
    public void loadDrawable(Context context, final String imgUrl, final ImageLoader.Callback callback) {
        DiskCacheStrategy diskCacheStrategy = getDiskCacheStrategy(imgUrl);
        Glide.with(context.getApplicationContext())
                .load(imgUrl)
                .diskCacheStrategy(diskCacheStrategy)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation transition) {
                        // A null callback is allowed and just drops the result; likewise, a
                        // failure reaches onFailure only when a callback exists.
                        if (callback != null) {
                            callback.onSuccess(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        if (callback != null) {
                            callback.onFailure(e);
                        }
                    }
                });
    }

    @Override
    public void loadRoundImage(Context context, ImageView imageView, String url, int radiusDp) {
        DiskCacheStrategy diskCacheStrategy = getDiskCacheStrategy(url);
        // The rounding transformation uses Glide's bitmap pool for the given context, with
        // radiusDp passed as is and a margin of 0.
        Glide.with(context.getApplicationContext())
                .load(url)
                .bitmapTransform(new RoundedCornersTransformation(Glide.get(context).getBitmapPool(), radiusDp, 0))
                .diskCacheStrategy(diskCacheStrategy)
                .into(imageView);
    }
}
