/*
 * One process-wide instance holds the app update's download notification: start(url) creates and
 * shows it under the fixed NOTIFICATION_ID, and updateProgress then passes each value on to it.
 */
package com.pelraria.business.download.progress;

import com.pelraria.business.update.apk.DownloadNotification;

/**
 * The app update's download in the notification bar: its progress, and at 100 % the installer
 * (as {@link DownloadNotification} does for other downloads).
 */
public class ProgressNotifier {

    private static final int NOTIFICATION_ID = 1110;

    private static ProgressNotifier instance;

    /**
     * Null until start, so any updateProgress call before start is dropped.
     */
    private DownloadNotification notification;

    public static synchronized ProgressNotifier getInstance() {
        if (instance == null) {
            instance = new ProgressNotifier();
        }
        return instance;
    }

    public void start(String url) {
        // Each start builds a new notification and replaces the previous reference.
        notification = new DownloadNotification(url, "应用更新", null, NOTIFICATION_ID);
        notification.show();
    }

    public void updateProgress(int progress) {
        if (notification != null) {
            notification.updateProgress(progress);
        }
    }
}
