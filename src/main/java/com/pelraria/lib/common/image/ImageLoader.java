/*
 * Thin static wrappers over Glide's request builder. Each call builds a request from a Context and
 * a source (a URL string, a resource id or encoded bytes) and sends it to an ImageView, a bitmap
 * target, or only the cache. The asBitmap variants deliver a decoded Bitmap to a SimpleTarget
 * instead of a view. RoundCorners is the one custom transformation and is used only by the rounded
 * load.
 */
package com.pelraria.lib.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Image loading on Glide 3.7.
 */
public class ImageLoader {

    public static void load(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadWithPlaceholder(Context context, ImageView imageView, String url, int placeholderRes) {
        // The same resource is shown while loading and after a failure, so a broken URL still
        // leaves the placeholder visible.
        Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    public static void loadResource(Context context, ImageView imageView, int resId) {
        Glide.with(context).load(resId).into(imageView);
    }

    public static void loadResource(Context context, int resId, SimpleTarget<Bitmap> target) {
        Glide.with(context).load(resId).asBitmap().into(target);
    }

    public static void loadBitmap(Context context, String url, SimpleTarget<Bitmap> target) {
        Glide.with(context).load(url).asBitmap().into(target);
    }

    /** An image given as its encoded bytes (e.g. the page's base64 picture). */
    public static void loadBitmap(Context context, byte[] image, SimpleTarget<Bitmap> target) {
        Glide.with(context).load(image).asBitmap().into(target);
    }

    /**
     * The bitmap with its corners rounded by radiusPx.
     */
    public static void load(Context context, String url, int radiusPx, SimpleTarget<Bitmap> target) {
        Glide.with(context).load(url).asBitmap().transform(new RoundCorners(context, radiusPx)).into(target);
    }

    /**
     * Fetches the image into Glide's caches at the given size without showing it.
     */
    public static void preload(Context context, String url, int width, int height) {
        Glide.with(context).load(url).preload(width, height);
    }

    /**
     * Paints the source through a clamped BitmapShader as a rounded rectangle of the source's own
     * size, so nothing is drawn outside the rounded corners.
     */
    private static class RoundCorners extends BitmapTransformation {

        private final int radius;

        RoundCorners(Context context, int radius) {
            super(context);
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // Reuses a pooled bitmap of the same size and config when Glide has one, and allocates
            // a new one otherwise.
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            return "RoundCorners" + radius;
        }
    }
}
