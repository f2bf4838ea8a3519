/*
 * Converts between bitmaps, image files and base64 text. Encoding uses NO_WRAP, so the result is
 * one line without newlines. Decoding and file reading turn any failure into null instead of an
 * exception.
 */
package com.pelraria.lib.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class BitmapUtil {

    /**
     * Decodes base64 image data, with or without a "data:image/...;base64," prefix.
     */
    public static Bitmap decodeBase64(String base64) {
        try {
            // Everything up to and including the first comma is dropped, e.g.
            // "data:image/png;base64,abc" keeps only "abc"; text without a comma is decoded whole.
            int comma = base64.indexOf(',');
            byte[] bytes = Base64.decode(comma >= 0 ? base64.substring(comma + 1) : base64, Base64.DEFAULT);
            // Invalid base64 throws and is caught below; bytes that aren't an image make
            // decodeByteArray return null.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }

    public static String toBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static String toBase64(File file) {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of stream, which ends the loop; the whole file is held in
            // memory before encoding.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
