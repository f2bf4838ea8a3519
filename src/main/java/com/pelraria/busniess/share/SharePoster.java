/*
 * Builds two share posters from the signed-in account's avatar, nickname and invite code plus a
 * caller-supplied QR code bitmap. share fetches the avatar through ImageLoader, then postPosters
 * runs buildShareImage once per background asset inside a NetworkCallbacks task. Each build loads
 * the asset, draws on a copy with drawPoster, writes a PNG with saveBitmap and wraps both results
 * in a ShareImage. The finished list reaches PosterCallback through MainThreadHandler's handler,
 * and account data is read from AccountManager at draw time rather than passed in.
 */
package com.pelraria.busniess.share;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.bumptech.glide.request.a.c;
import com.bumptech.glide.request.b.h;
import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.session.AccountManager;
import com.pelraria.business.share.ShareImage;
import com.pelraria.lib.common.image.ImageLoader;
import com.pelraria.lib.common.utils.MainThreadHandler;
import com.pelraria.lib.common.utils.NetworkCallbacks;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SharePoster {
    public static void share(final Context context, final Bitmap qrCode, final PosterCallback callback) {
        final String url = AccountManager.getInstance(context).getFigureUrl();
        // With an empty figure URL nothing loads and the callback is never invoked.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.loadBitmap(context, AccountManager.getInstance(context).getFigureUrl(), new h<Bitmap>() {
                @Override
                public void a(Bitmap bitmap, c<? super Bitmap> transition) {
                    // The delivered avatar becomes the left-hand image on both posters.
                    postPosters(bitmap, context, qrCode, callback);
                }
            });
        }
    }

    private static void postPosters(final Bitmap bitmap, final Context context, final Bitmap qrCode, final PosterCallback callback) {
        NetworkCallbacks.execute(new Runnable() {
            public void run() {
                // Any Throwable from loading, drawing or saving falls into the empty catch below,
                // so the callback is skipped rather than given a partial list.
                try {
                    ShareImage image1 = buildShareImage(context, qrCode, bitmap, "bg_pig_share_1.png");
                    ShareImage image2 = buildShareImage(context, qrCode, bitmap, "bg_pig_share_2.png");
                    if (callback != null) {
                        // Order is fixed: the bg_pig_share_1.png poster is index 0 and the
                        // bg_pig_share_2.png poster is index 1.
                        final List<ShareImage> sharePosters = new ArrayList<>();
                        sharePosters.add(image1);
                        sharePosters.add(image2);
                        MainThreadHandler.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onImagesReady(sharePosters);
                            }
                        });
                    }
                } catch (Throwable t) {

                }
            }
        });
    }

    private static ShareImage buildShareImage(Context context, final Bitmap qrCode, final Bitmap bitmap, String name) {
        Bitmap bg = SharePoster.loadAsset(context, name);
        Bitmap posterBitmap = drawPoster(bg, qrCode, bitmap);
        // The asset name doubles as the output file name, so each call overwrites the PNG from the
        // previous share.
        File posterFile = SharePoster.saveBitmap(posterBitmap, name);
        ShareImage poster = new ShareImage();
        poster.setFile(posterFile);
        poster.setBitmap(posterBitmap);
        poster.setType(2);
        return poster;
    }

    // Invite code at the bottom, QR code on the right, avatar and nickname on the left
    private static Bitmap drawPoster(Bitmap bg, Bitmap qrCode, Bitmap bitmap) {
        // Canvas needs a mutable bitmap, so the asset is copied; the one Paint below is reused for
        // both texts and both images.
        Bitmap b = bg.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(b);
        Paint p = new Paint();
        p.setStrokeWidth(3f);
        p.setTextSize(21);
        p.setFilterBitmap(true);
        p.setAntiAlias(true);
        p.setTextAlign(Paint.Align.LEFT);

        String author = "邀请码:" + AccountManager.getInstance(AppContext.getContext()).getInviteCode();
        Rect bounds = new Rect();
        // Bounds are measured at size 21, before the size becomes 28, so centering uses the
        // smaller width; a 750-wide background and a 200-pixel measure give x = (750 - 200) / 2 -
        // 20 = 255.
        p.getTextBounds(author, 0, author.length(), bounds);
        p.setColor(0xFFF55F0D);
        p.setTextSize(28);
        canvas.drawText(author, (b.getWidth() - bounds.width()) / 2 - 20, b.getHeight() - bounds.height() - 80, p);

        Rect src1 = new Rect(0, 0, qrCode.getWidth(), qrCode.getHeight());
        // The QR box is 155 square, its left edge 196 in from the right and its bottom 120 above
        // the bottom; on a 750-wide background it spans x 554 to 709.
        int startX = b.getWidth() - 125 - 71;
        int startY = b.getHeight() - 155 - 120;
        Rect dst1 = new Rect(startX, startY, startX + 155, startY + 155);
        canvas.drawBitmap(qrCode, src1, dst1, p);

        Rect src2 = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        int top = (int) (b.getHeight() - 232 - 20);
        Rect dst2 = new Rect(73, top, 203, top + 130);
        canvas.drawBitmap(bitmap, src2, dst2, p);

        String name = AccountManager.getInstance(AppContext.getContext()).getNickname();
        Rect bounds2 = new Rect();
        // Measured at size 28 left over from the invite-code step, then drawn at 36; a width of
        // 100 gives x = (130 - 100) / 2 + 73 - 10 = 78.
        p.getTextBounds(name, 0, name.length(), bounds2);
        p.setColor(0xFF454545);
        p.setTextSize(36);
        canvas.drawText(name, (dst2.width() - bounds2.width()) / 2 + dst2.left - 10, b.getHeight() - bounds2.height() - 55, p);
        return b;
    }

    /**
     * Returns null when the asset cannot be opened or decoded; if open fails, in stays null and
     * the inner catch absorbs the failed close.
     */
    public static Bitmap loadAsset(Context context, String name) {
        InputStream in = null;
        Bitmap bitmap = null;
        AssetManager am = context.getResources().getAssets();
        try {
            in = am.open(name);
            bitmap = BitmapFactory.decodeStream(in);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * The File is returned even if writing failed, and is null only when the exception comes
     * before it is created; quality 100 has no effect for PNG.
     */
    public static File saveBitmap(Bitmap bitmap, String filename) {
        File file = null;
        try {
            File dir = AppContext.getContext().getFilesDir();
            file = new File(dir, filename);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.flush();
            os.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    public interface PosterCallback {
        void onImagesReady(List<ShareImage> images);
    }
}
