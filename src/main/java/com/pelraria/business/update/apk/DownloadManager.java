/*
 * Keeps one process-wide registry of APK download tasks keyed by URL and starts, resumes or skips
 * them. download first checks whether the APK for that URL is already on disk and, if so, hands it
 * to the installer instead of downloading; otherwise it reuses the URL's task or creates one with
 * a fresh notification id. Tasks remove themselves through removeTask when they finish or the user
 * declines, while notification ids stay recorded so cancelNotifications can clear them later.
 */
package com.pelraria.business.update.apk;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.pelraria.business.AppContext;
import com.pelraria.business.util.ApkInstaller;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DownloadManager {

    /**
     * Static counter shared by all downloads and incremented before use, so the first task gets id
     * 1112 and each later new URL the next number.
     */
    private static int notificationIdSeed = 1111;
    public HashMap<String, DownloadTask> tasks = new HashMap<>();
    /**
     * Maps URL to notification id; entries are never removed here, so an id outlives its task and
     * stays available to cancelNotifications.
     */
    public HashMap<String, Integer> notificationIds = new HashMap<>();

    static DownloadManager instance;
    private final String downloadHost = "download.jr.jd.com";

    private DownloadManager() {
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * A second call for a URL that already has a task only hands it the new listener;
     * DownloadTask.start returns early while that task is still downloading.
     */
    public void download(String url, String title, String imageUrl, DownloadTask.DownloadListener2 listener) {
        if (installIfExists(url)) {
            return;
        }

        if (!tasks.containsKey(url)) {
            ++notificationIdSeed;
            this.notificationIds.put(url, notificationIdSeed);
            DownloadTask task = new DownloadTask(url, title, imageUrl, notificationIdSeed);
            tasks.put(url, task);

            task.start(listener);
        } else {
            DownloadTask task = tasks.get(url);
            if (task != null) {
                task.start(listener);
            }
        }
    }

    public void removeTask(String url) {
        tasks.remove(url);
    }

    public void detachListener(String url) {
        DownloadTask task = tasks.get(url);

        if (task != null) {
            task.detachListener();
        }
    }

    /**
     * Cancels the notification of the first recorded URL that contains downloadHost, then stops
     * looking; on Android O and later it also deletes the channel, whose id is the URL itself
     * because DownloadNotification uses the URL as channel id.
     */
    public void cancelNotifications() {
        for (Map.Entry<String, Integer> entry : notificationIds.entrySet()) {

            if (entry.getKey() != null && entry.getKey().contains(downloadHost)) {
                NotificationManager manager = (NotificationManager) AppContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                if (manager != null) {
                    manager.cancel(entry.getValue());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        manager.deleteNotificationChannel(entry.getKey());
                    }
                }
                break;
            }
        }
    }

    /**
     * Returns true when a file already sits at the path derived from the URL, after starting its
     * installation, so the caller skips the download.
     */
    private boolean installIfExists(String url) {
        String filePath = ApkFileUtils.getApkPath(url);
        File apkFile = new File(filePath);

        if (apkFile.exists()) {
            installApk(apkFile);
            return true;
        }

        return false;
    }

    /**
     * The actual install is done by ApkInstaller.install with the app's package name; the intent
     * carries a content URI from the app's FileProvider.
     */
    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        Uri apkUri = FileProvider.getUriForFile(AppContext.getContext(), AppContext.getContext().getPackageName() + ".fileprovider", file);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        int requestCode = (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
        PendingIntent.getActivity(AppContext.getContext(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        ApkInstaller.install(AppContext.getContext(), file, AppContext.getContext().getPackageName());
    }
}
