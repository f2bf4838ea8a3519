package com.solmevik.network.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Turns raw image bytes into a Drawable: GIF data becomes an animated GifDrawable, anything else a
 * bitmap sized for the requested bounds.
 */
public class ImageDecoder {
    public static Drawable decode(byte[] data, int reqWidth, int reqHeight, ImageView.ScaleType scaleType, Bitmap.Config preferConfig){
        // Null or fewer than 10 bytes gives null; this also keeps the three-byte signature check
        // below in range.
        if(data == null || data.length < 10){
            return null;
        }
        // Only the first three signature bytes are compared, so any GIF version matches; GIFs
        // ignore reqWidth, reqHeight, scaleType and preferConfig.
        boolean isGif = data[0] == 'G' && data[1] == 'I' && data[2] == 'F';
        if(isGif){
            GifDrawable gifDrawable = new GifDrawable( data, 0, data.length);
            // A decode that yields zero width or height counts as failure.
            if( gifDrawable.getIntrinsicHeight()>0 && gifDrawable.getIntrinsicWidth() > 0){
                return gifDrawable;
            }else{
                return null;
            }
        }

        Bitmap bmp = decodeBitmap( data, reqWidth, reqHeight, scaleType, preferConfig);
        if(bmp != null){
            return new BitmapDrawable(bmp);
        }else{
            return null;
        }
    }

    private static Bitmap decodeBitmap(byte[] data, int reqWidth, int reqHeight, ImageView.ScaleType scaleType, Bitmap.Config preferConfig){
        Bitmap bmp;
        BitmapFactory.Options o = new BitmapFactory.Options();
        // When both requested sizes are 0, the image is decoded at full size.
        if(reqWidth == 0 && reqHeight ==0 ){
            o.inPreferredConfig = preferConfig;
            bmp = BitmapFactory.decodeByteArray(data, 0, data.length,o);
        }else{
            // First decode with inJustDecodeBounds=true to check dimensions
            o.inJustDecodeBounds = true;
            // This bounds-only pass fills outWidth and outHeight without allocating pixels.
            BitmapFactory.decodeByteArray(data, 0, data.length, o);

            int actualWidth = o.outWidth;
            int actualHeight = o.outHeight;

            // Compute the dimensions we would ideally like to decode to.
            int desiredWidth = computeTargetSize(reqWidth, reqHeight, actualWidth, actualHeight, scaleType);
            // Arguments are swapped so the same routine yields the height.
            int desiredHeight = computeTargetSize(reqHeight, reqWidth, actualHeight, actualWidth, scaleType);

            // Then decode with the computed sample size.
            o.inJustDecodeBounds = false;
            o.inSampleSize =
                    computeSampleSize(actualWidth, actualHeight,
                            desiredWidth, desiredHeight);
            bmp = BitmapFactory.decodeByteArray(data, 0, data.length, o);
            // If necessary, scale down to the maximal acceptable size.
            if (bmp != null &&
                    (bmp.getWidth() > desiredWidth || bmp.getHeight() > desiredHeight)) {
                Bitmap tempBitmap=Bitmap.createScaledBitmap(bmp, desiredWidth, desiredHeight, true);
                // The scaled copy replaces the original, whose pixels are released right away.
                if(!bmp.isRecycled()){
                    bmp.recycle();
                }
                bmp=tempBitmap;
            }
        }
        return bmp;
    }

    /**
     * Compute the correct size to use based on the image's natural size
     * and the given maxSize and ScaleType.
     */
    private static int computeTargetSize(int maxSize,int maxSize2,int actualSize,int actualSize2,ImageView.ScaleType scaleType){
        // If there's no max specified, assume the true image bounds.
        int stretchedSize;
        if (maxSize == 0 && maxSize2 == 0) {
            return actualSize;
        }

        // If we're scaling to fit, use the precise bounds so that the
        // dimensions scale correctly individually.
        if (scaleType == ImageView.ScaleType.FIT_XY) {
            // FIT_XY takes each bound as given and falls back to the natural size for a side given
            // as 0.
            return maxSize == 0 ? actualSize : maxSize;
        }

        if (maxSize == 0) {
            // Only the other side is bounded, so scale by its ratio: actual 400x200, maxSize 0,
            // maxSize2 100 gives 400 * (100 / 200) = 200.
            stretchedSize = (int) (actualSize *
                    ((maxSize2 * 1.0f) / actualSize2));
        } else if (maxSize2 == 0) {
            // If the image should only fit one dimension, let it grow indefinitely.
            return maxSize;
        }
        else {
            // Otherwise, crop/fit with the fixed dimension. We'll want
            // to scale the image up to fill the space so that one
            // dimension reaches its limit, and the other gets cropped.
            float ratio = (actualSize2 * 1.0f) / actualSize;
            if (scaleType == ImageView.ScaleType.CENTER_CROP) {
                // Example, actual 400x200 in 100x100: CENTER_CROP gives 200x100, filling the box
                // and cropping the width, while other types give 100x50, fitting inside it.
                stretchedSize = ratio < (maxSize2 * 1.0f) / maxSize
                        ? (int) (maxSize2 / ratio)
                        : maxSize;
            } else {
                stretchedSize = ratio > (maxSize2 * 1.0f) / maxSize
                        ? (int) (maxSize2 / ratio)
                        : maxSize;
            }
        }
        return stretchedSize;
    }


    /**
     * Returns the smallest power-of-two sample size that is not less than
     * the smaller of the actual-to-desired width and height ratios.
     *
     * @param actualWidth Actual width of the bitmap
     * @param actualHeight Actual height of the bitmap
     * @param desiredWidth Desired width of the bitmap
     * @param desiredHeight Desired height of the bitmap
     */
    private static int computeSampleSize(int actualWidth, int actualHeight,
                                        int desiredWidth, int desiredHeight) {
        // Normally we try to use the smallest sample size that will
        // result in a smaller or equal-to-the-desired-size image.
        final double widthRatio = (1.0f * actualWidth) / (1.0f * desiredWidth);
        final double heightRatio = (1.0f * actualHeight) / (1.0f * desiredHeight);
        final double minRatio = Math.min(widthRatio, heightRatio);
        int intn = 1;
        // Actual 1000x800, desired 300x300: ratios 3.33 and 2.67, min 2.67, so the loop stops at 4
        // and decodes about 250x200.
        while (intn < minRatio) {
            intn *= 2;
        }
        return intn;
    }

}
