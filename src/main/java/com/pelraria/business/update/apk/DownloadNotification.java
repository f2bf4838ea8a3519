/*
 * Shows a download progress notification with a custom layout and, when progress reaches 100,
 * attaches an install intent and launches the APK installer. show builds the notification once: it
 * recreates the channel, picks a light or dark layout and, if an image URL is given, loads the
 * image and posts the notification when the load ends either way. updateProgress then rewrites the
 * percent text and bar on the same Notification object and re-posts it under the same id, so show
 * has to run before updateProgress has anything to update.
 */
package com.pelraria.business.update.apk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.pelraria.business.AppContext;
import com.pelraria.business.R;
import com.pelraria.business.util.ApkInstaller;
import com.pelraria.business.utils.DensityUtils;
import com.pelraria.lib.common.image.ImageLoader;
import com.pelraria.lib.common.util.DarkModeUtil;

import java.io.File;

public class DownloadNotification {
    private NotificationManager manager;

    private Notification notification;

    private String channelName = "应用更新";
    private String title = "应用更新";
    private String channelDescription = "通知栏";
    /**
     * Replaced by the download URL in the constructor, so each download gets its own channel.
     */
    private String channelId = "channel_notify_download_file_id";

    private String url;
    private String imageUrl;

    private int notificationId;

    public DownloadNotification(String url, String title, String imageUrl, int notificationId) {
        this.url = url;
        this.title = title;
        this.imageUrl = imageUrl;
        this.notificationId = notificationId;

        this.channelId = url;
    }

    public void show() {
        build();
    }

    /**
     * Runs only while manager is null: it cancels any notification left under this id and deletes
     * the old channel before creating a fresh one, so the channel settings below, muted sound and
     * no vibration, are applied anew. Exceptions are only printed, which can leave manager null.
     */
    private synchronized void createChannel(Context context) {
        try {
            if (manager == null) {
                manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (manager != null) {
                    manager.cancel(notificationId);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        manager.deleteNotificationChannel(channelId);
                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                    channel.setDescription(channelDescription);
                    channel.enableLights(true);
                    channel.setLightColor(Color.RED);
                    channel.setSound(null, null);
                    channel.enableVibration(false);
                    channel.setVibrationPattern(new long[]{0});
                    manager.createNotificationChannel(channel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once when manager is already set, so repeated show calls build the notification
     * only once per instance.
     */
    private void build() {
        if (manager != null) {
            return;
        }
        try {
            createChannel(AppContext.getContext());

            // Sound and vibration are turned off on the builder as well as on the channel, because
            // below Android O there are no channels and the builder settings apply.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(AppContext.getContext(), channelId);
            builder.setSmallIcon(R.drawable.icon_walk);
            builder.setAutoCancel(true);
            builder.setVibrate(new long[]{0}).setSound(null);
            notification = builder.build();
            notification.tickerText = "开始下载";
            // Replaces every flag the builder set with just FLAG_AUTO_CANCEL.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            //使用定制的自定义layout
            int layoutId = R.layout.normal_notitfication_content_view;
            // Dark mode swaps in the dark layout; both layouts need the same view ids that are
            // filled in below.
            if (DarkModeUtil.isDarkMode(AppContext.getContext())) {
                layoutId = R.layout.dark_notitfication_content_view;
            }

            notification.contentView = new RemoteViews(AppContext.getContext().getPackageName(), layoutId);

            notification.contentView.setTextViewText(R.id.content_view_text1, TextUtils.isEmpty(title) ? "" : title);
            notification.contentView.setTextViewText(R.id.content_view_text2, "0%");
            notification.contentView.setProgressBar(R.id.content_view_progress, 100, 0, false);

            // With no image URL nothing is posted here; the notification first appears on the
            // first updateProgress call.
            if (imageUrl != null) {
                ImageLoader.load(AppContext.getContext(), imageUrl, DensityUtils.dpToPx(4), new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource,
                                  GlideAnimation<? super Bitmap> transition) {
                        // The notification is posted even when setting the bitmap throws or the
                        // load fails, so it still appears, just without the image.
                        try {
                            if (resource != null) {
                                if (notification != null && notification.contentView != null) {
                                    notification.contentView.setImageViewBitmap(R.id.content_view_image, resource);
                                }
                            }
                            if (manager != null) {
                                manager.notify(notificationId, notification);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (manager != null) {
                                manager.notify(notificationId, notification);
                            }
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e,
                                  Drawable errorDrawable) {
                        if (manager != null) {
                            manager.notify(notificationId, notification);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects 0 to 100 with the bar max fixed at 100, so progress 42 shows as the text 42% and a
     * bar 42 of 100 full; only the value 100 adds the install intent.
     */
    public void updateProgress(int progress) {
        try {
            if (notification != null) {
                notification.contentView.setTextViewText(R.id.content_view_text2, progress + "%");
                notification.contentView.setProgressBar(R.id.content_view_progress, 100, progress, false);

                if (progress == 100) {
                    // Derives the same path DownloadTask renames its temporary file to, so the
                    // click intent and the direct install call both point at the finished APK.
                    File newFile = new File(ApkFileUtils.getApkPath(url));

                    Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Uri apkUri = FileProvider.getUriForFile(AppContext.getContext(), AppContext.getContext().getPackageName() + ".fileprovider", newFile);
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");

                    // Current time modulo Integer.MAX_VALUE yields a non-negative int that differs
                    // between calls, so each completion gets its own PendingIntent rather than
                    // updating an earlier one.
                    int requestCode = (int) (System.currentTimeMillis() % Integer.MAX_VALUE);

                    PendingIntent pi = PendingIntent.getActivity(AppContext.getContext(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    notification.contentIntent = pi;

                    ApkInstaller.install(AppContext.getContext(), newFile, AppContext.getContext().getPackageName());
                }

                // Re-posts under the same id so the system updates the existing notification in
                // place; an exception here, such as from a null manager, is caught and printed.
                manager.notify(notificationId, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
