// Stand-in for Google Mobile Ads' formats.NativeAd (play-services-ads 19.x): its Image is a plain placeholder
// picture, drawn in one colour and saved in the cache dir so that its Uri loads.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public abstract class NativeAd {

    public static class Image {
        private final Drawable drawable;
        private final Uri uri;
        private final int width;
        private final int height;

        Image(Context context, String name, int width, int height, int color) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            File file = new File(context.getCacheDir(), "gma_" + name + ".png");
            if (!file.exists()) {
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException ignored) {
                }
            }
            this.drawable = new BitmapDrawable(context.getResources(), bitmap);
            this.uri = Uri.fromFile(file);
            this.width = width;
            this.height = height;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public Uri getUri() {
            return uri;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
