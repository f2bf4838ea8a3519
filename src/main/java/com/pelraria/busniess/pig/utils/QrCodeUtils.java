/*
 * Turns a string into a QR code Bitmap with ZXing. The text is encoded as UTF-8 into a bit matrix
 * of the requested size, and each set bit becomes an opaque black ARGB pixel and each clear bit an
 * opaque white one. The pixels are then copied into a new ARGB_8888 bitmap.
 */
package com.pelraria.busniess.pig.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeUtils {

    public static Bitmap encodeQrCode(String url, int QR_WIDTH, int QR_HEIGHT) {
        Bitmap bitmap = null;
        try {
            // Null or empty input returns null without encoding.
            if (url == null || "".equals(url) || url.length() < 1) {
                return null;
            }
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix bm = writer.encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hst);
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (bm.get(x, y)) {
                        // Row-major index: with width 200, the pixel at x 3, y 1 lands at 1 × 200
                        // + 3 = 203.
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
