/*
 * Builds share posters by drawing the invite code, a QR bitmap, the avatar and sometimes the
 * nickname onto background images from assets. Each result is saved as a PNG in the app's files
 * directory and handed to a ShareCallback as a ShareImage. loadAvatarAndGenerate first loads the
 * account avatar through ImageLoader, or a default head drawable when there is none. It then
 * renders two posters on a background thread and posts the list back to the main thread.
 * buildSharePoster instead renders one poster synchronously on the caller's thread from an avatar
 * bitmap already in hand. Positions are fixed pixel offsets from the background's edges.
 */
package com.pelraria.busniess.share;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.maishu.msdxg.R;
import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.session.AccountManager;
import com.pelraria.business.share.ShareImage;
import com.pelraria.lib.common.utils.MainThreadHandler;
import com.pelraria.lib.common.image.ImageLoader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ShareImageBuilder {

    /**
     * For the two-poster path this runs on the main thread; for buildSharePoster it runs on
     * whichever thread called that method.
     */
    public interface ShareCallback {
        void onImagesReady(List<ShareImage> list);
    }

    /**
     * Returns at once. The callback runs only after the avatar target reports ready, and never if
     * poster generation throws.
     */
    public static void loadAvatarAndGenerate(Context context, Bitmap qrBitmap, ShareCallback shareCallback) {
        if (TextUtils.isEmpty(AccountManager.getInstance(context).getAvatar())) {
            ImageLoader.loadResource(context, R.drawable.ic_default_head, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap avatar, GlideAnimation<? super Bitmap> transition) {
                    generatePosters(avatar, context, qrBitmap, shareCallback);
                }
            });
        } else {
            ImageLoader.loadBitmap(context, AccountManager.getInstance(context).getAvatar(), new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap avatar, GlideAnimation<? super Bitmap> transition) {
                    generatePosters(avatar, context, qrBitmap, shareCallback);
                }
            });
        }
    }

    private static void generatePosters(Bitmap avatar, Context context, Bitmap qrBitmap, ShareCallback shareCallback) {
        // Any Throwable from loading, drawing or saving is swallowed, and in that case the
        // callback is not called.
        MainThreadHandler.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    ShareImage shareImage1 = createPosterFile(context, qrBitmap, avatar, "bg_pig_share_1.png");
                    ShareImage shareImage2 = createPosterFile(context, qrBitmap, avatar, "bg_pig_share_2.png");
                    if (shareCallback != null) {
                        List<ShareImage> list = new ArrayList();
                        list.add(shareImage1);
                        list.add(shareImage2);
                        // The list is posted to the main thread's handler, so the callback does
                        // not run on the background thread.
                        MainThreadHandler.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                shareCallback.onImagesReady(list);
                            }
                        });
                    }
                } catch (Throwable e) {
                }
            }
        });
    }

    /**
     * Each ShareImage built here gets type 2. The file is named after the background asset, so
     * each call overwrites the previous poster made from that background.
     */
    private static ShareImage createPosterFile(Context context, Bitmap qrBitmap, Bitmap avatar, String bgName) {
        Bitmap bgBitmap = loadAssetBitmap(context, bgName);
        Bitmap poster = drawPosterOne(bgBitmap, qrBitmap, avatar);
        File file = saveBitmapToFile(poster, bgName);
        ShareImage shareImage = new ShareImage();
        shareImage.setFile(file);
        shareImage.setBitmap(poster);
        shareImage.setType(2);
        return shareImage;
    }

    /**
     * 生成分享海报
     *
     * @param context      上下文
     */
    public static void buildSharePoster(Context context, Bitmap qrBitmap, Bitmap avatarBitmap, ShareCallback shareCallback) {
        // The invite code is used both in the file name and as the drawn text; for example, code
        // 123 gives share_img_123.png.
        String inviteCode = AccountManager.getInstance(context).getInviteCode();
        String fileName = "share_img_" + inviteCode + ".png";
        Bitmap bgBitmap = loadAssetBitmap(context, "bg_pig_share.png");
        Bitmap shareBitmap = drawPosterTwo(bgBitmap, inviteCode, qrBitmap, avatarBitmap);

        //保存到本地文件
        File file = saveBitmapToFile(shareBitmap, fileName);
        ShareImage shareImage = new ShareImage();
        shareImage.setFile(file);
        shareImage.setBitmap(shareBitmap);
        shareImage.setType(2);

        List<ShareImage> imageList = new ArrayList<>();
        imageList.add(shareImage);
        if (shareCallback != null) {
            shareCallback.onImagesReady(imageList);
        }
    }


    /**
     * view转bitmap
     */
    public static Bitmap viewToBitmap(View view, int width, int height) {
        // Measuring with EXACTLY specs and laying out at (0,0) gives the view its size before
        // drawing, so it can be rendered straight into an ARGB_8888 bitmap with a transparent
        // background.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);
        view.draw(canvas);
        return bitmap;
    }

    private static Bitmap drawPosterOne(Bitmap bitmap, Bitmap qrBitmap, Bitmap avatarBitmap) {
        // Drawing goes onto a mutable ARGB_8888 copy, leaving the decoded background bitmap
        // untouched.
        Bitmap alteredBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(alteredBitmap);
        Paint paint = new Paint();
        paint.setStrokeWidth(3);
        paint.setTextSize(21);
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.LEFT);
        AccountManager accountManager = AccountManager.getInstance(AppContext.getContext());
        String inviteCode = "邀请码:" + accountManager.getInviteCode();
        Rect rectInviteCode = new Rect();
        // The bounds are measured while the text size is still 21, but the text is drawn at 28.
        // The centering therefore uses the narrower width, then shifts 20 px left, and the
        // baseline sits 80 px plus the measured height above the bottom.
        paint.getTextBounds(inviteCode, 0, inviteCode.length(), rectInviteCode);
        paint.setColor(0xFFF55F0D);
        paint.setTextSize(28);
        canvas.drawText(inviteCode, (alteredBitmap.getWidth() - rectInviteCode.width()) / 2 - 20, alteredBitmap.getHeight() - rectInviteCode.height() - 80, paint); //邀请码显示

        // The QR is scaled into a 155×155 box whose left edge is 119 + 77 px from the right. For
        // example, on a 750×1334 background, left = 750 − 196 = 554 and top = 1334 − (198 + 77) =
        // 1059.
        Rect src = new Rect(0, 0, qrBitmap.getWidth(), qrBitmap.getHeight());
        int dis_width = 155;
        int dis_height = 155;
        int left = alteredBitmap.getWidth() - (119 + dis_width / 2);
        int top = alteredBitmap.getHeight() - (198 + dis_height / 2);
        int right = left + dis_width;
        int bottom = top + dis_height;
        Rect desStatus = new Rect(left, top, right, bottom); //分享二维码
        canvas.drawBitmap(qrBitmap, src, desStatus, paint);

        // The avatar is stretched into a 130×130 square 73 px from the left, with its bottom 122
        // px above the image bottom.
        Rect rectAvatar = new Rect(0, 0, avatarBitmap.getWidth(), avatarBitmap.getHeight());
        int width = 130;
        int height = 130;
        top = alteredBitmap.getHeight() - (122 + height);
        bottom = top + height;
        int rictLeft = 73;
        int rictRight = rictLeft + width;
        Rect oval = new Rect(rictLeft, top, rictRight, bottom);
        canvas.drawBitmap(avatarBitmap, rectAvatar, oval, paint);//画头像

        String nickName = accountManager.getNickname();
        Rect rectNickName = new Rect();
        // The nickname is measured at the current size of 28 but drawn at 36. x centers the
        // measured width within the avatar square, and it is then shifted 10 px left.
        paint.getTextBounds(nickName, 0, nickName.length(), rectNickName);
        paint.setColor(0xFF454545);
        paint.setTextSize(36);
        int x = (oval.width() - rectNickName.width()) / 2 + rictLeft;
        canvas.drawText(nickName, x - 10, alteredBitmap.getHeight() - rectNickName.height() - 55, paint);//画昵称
        return alteredBitmap;
    }

    private static Bitmap drawPosterTwo(Bitmap bitmap, String inviteCode, Bitmap qrBitmap, Bitmap avatarBitmap) {
        // The background's own config is kept, with ARGB_8888 used when getConfig returns null,
        // and the copy is made mutable for the canvas.
        Bitmap.Config bitmapConfig = bitmap.getConfig();
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        bitmap = bitmap.copy(bitmapConfig, true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setStrokeWidth(3);
        paint.setTextSize(21);
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.LEFT);

        Rect rect = new Rect();
        // Bounds are measured at size 21 and the text is drawn at 24. It ends 63 px from the right
        // edge, with its baseline 40 px plus the measured height above the bottom.
        paint.getTextBounds(inviteCode, 0, inviteCode.length(), rect);
        paint.setColor(0xFFF55F0D);
        paint.setTextSize(24);
        canvas.drawText(inviteCode, bitmap.getWidth() - rect.width() - 63, bitmap.getHeight() - rect.height() - 40, paint); //邀请码显示

        Rect src = new Rect(0, 0, qrBitmap.getWidth(), qrBitmap.getHeight());
        int dis_width = 130;
        int dis_height = 130;
        // The QR box is 130×130 with left = width − (88 + 65) − 20; for example, a 750 px wide
        // background gives left = 577.
        int left = bitmap.getWidth() - (88 + dis_width / 2) - 20;
        int top = bitmap.getHeight() - (167 + dis_height / 2);
        int right = left + dis_width;
        int bottom = top + dis_height;
        Rect desStatus = new Rect(left, top, right, bottom); //分享二维码
        canvas.drawBitmap(qrBitmap, src, desStatus, paint);

        // Only the top four fifths of the avatar are used. The crop is scaled to a fixed 610 px
        // width at (70, 235), keeping its aspect ratio: a 500×500 avatar crops to 500×400 and is
        // drawn 610×488.
        Rect rectAvatar = new Rect(0, 0, avatarBitmap.getWidth(), avatarBitmap.getHeight() * 4 / 5);
        int height = 610 * rectAvatar.height() / rectAvatar.width();
        Rect oval = new Rect(70, 235, 70 + 610, 235 + height);
        canvas.drawBitmap(avatarBitmap, rectAvatar, oval, paint);//画头像
        return bitmap;
    }

    /**
     * 读取Assets中的Bitmap
     *
     * @param context  上下文
     * @param filename Bitmap资源名称
     */
    public static Bitmap loadAssetBitmap(Context context, String filename) {
        // Returns null when the asset cannot be opened or decoded; the stream is closed whenever
        // it was opened.
        AssetManager assetManager = context.getResources().getAssets();
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            inputStream = assetManager.open(filename);
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    public static File saveBitmapToFile(Bitmap alteredBitmap, String fileName) {
        // The PNG is written at quality 100 into the internal files directory, replacing any
        // existing file of that name. The File is returned even if writing failed partway, and it
        // stays null if the failure happened before the File was created.
        File file = null;
        try {
            File dir = AppContext.getContext().getFilesDir();
            file = new File(dir, fileName);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            alteredBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            bos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }
}
