/*
 * Builds an ACTION_SEND intent from a ShareImage or a Uri and starts it on the UI thread. share
 * and send first check that the app in WECHAT is installed, then aim the intent straight at one of
 * its activities. sendText and sendImage go through the system chooser instead.
 */
package com.pelraria.business.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.maishu.msdxg.R;
import com.pelraria.business.common.toast.ToastUtils;

/**
 * Sends a picture or text to WeChat ("weChat": a friend, "weChatZone": Moments) or to the system
 * share sheet, by intent to the installed app.
 */
public class ShareSender {

    /**
     * The target app's package name and two of its activity class names; setComponent with them
     * skips the chooser.
     */
    private static final String WECHAT = "com.tencent.mm";
    private static final String WECHAT_FRIEND = "com.tencent.mm.ui.tools.ShareImgUI";
    private static final String WECHAT_MOMENTS = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

    /**
     * Without WeChat installed it only says so.
     */
    public void share(Activity activity, ShareImage image, String target) {
        if (!isAppInstalled(activity, WECHAT)) {
            // No intent is built in this case; only the resource message shows.
            ToastUtils.show(R.string.gn);
            return;
        }
        Intent intent = buildIntent(activity, image);
        // "weChatZone" picks WECHAT_MOMENTS; any other target, null included, goes to
        // WECHAT_FRIEND.
        intent.setComponent(new ComponentName(WECHAT, "weChatZone".equals(target) ? WECHAT_MOMENTS : WECHAT_FRIEND));
        start(activity, intent);
    }

    public void send(Activity activity, ShareImage image, String target) {
        share(activity, image, target);
    }

    public static void sendText(Activity activity, String text) {
        ShareImage image = new ShareImage();
        image.setType(1);
        image.setContent(text);
        // A null title leaves the chooser's title to the system.
        start(activity, Intent.createChooser(buildIntent(activity, image), null));
    }

    public static void sendImage(Activity activity, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri);
        // Grants the receiving app read access to the content Uri carried in EXTRA_STREAM.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(activity, Intent.createChooser(intent, null));
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // the catch turns that into false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Type 1 text, otherwise the picture's file (saved to the gallery too when autoSave is set).
     */
    private static Intent buildIntent(Activity activity, ShareImage image) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (image.getType() == 1) {
            return intent.setType("text/plain").putExtra(Intent.EXTRA_TEXT, image.getContent());
        }
        // The gallery copy is made from the bitmap. If it fails, the error is printed and sharing
        // goes on.
        if (image.isAutoSave()) {
            try {
                MediaStore.Images.Media.insertImage(activity.getContentResolver(), image.getBitmap(), null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The shared stream is the file's content Uri from getUri, not the gallery copy.
        return intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, image.getUri());
    }

    private static void start(final Activity activity, final Intent intent) {
        // runOnUiThread runs the Runnable at once when already on the UI thread and posts it
        // otherwise, so callers on any thread can share.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
