/*
 * Downloads one APK URL into a temporary file, renames it to the final APK path on success and
 * drives a DownloadNotification and an optional listener along the way. start asks for
 * confirmation on a non-Wi-Fi network before calling startDownload; download callbacks post
 * numbered messages to a main-thread Handler, which updates state, the downloading flag and the
 * notification. The task also observes AppObservable so an app event of type 1 can restart an
 * interrupted download on Wi-Fi, and cleanup unregisters it and removes it from DownloadManager.
 */
package com.pelraria.business.update.apk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.facebook.stetho.common.LogUtil;
import com.pelraria.business.AppContext;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.manager.ActivityTracker;
import com.pelraria.business.app.observer.AppObservable;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.common.view.dialog.CommonDialog;
import com.pelraria.business.analytics.report.StatisticsManager;
import com.pelraria.lib.common.download.DownloadCallback;
import com.pelraria.lib.common.download.FileDownloader;
import com.pelraria.lib.common.utils.ConnectivityUtil;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

public class DownloadTask implements Observer {

    /**
     * Message codes: 0 progress in arg1, 1 finished, 2 started, 3 failed. Handling them on the
     * main looper keeps state and downloading changes on one thread and lets the notification and
     * toast touch the UI.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    notification.updateProgress(msg.arg1);
                    break;
                case 1:
                    state = 2;
                    downloading = false;
                    notification.updateProgress(100);
                    break;
                case 2:
                    state = 1;
                    downloading = true;
                    notification.show();
                    break;
                case 3:
                    downloading = false;
                    ToastUtils.show("下载失败");
                    break;
            }
        }
    };

    public interface DownloadListener2 {
        void onSuccess();
        void onProgress(int progress);
        void onFailure();
    }

    private String title;

    private String imageUrl;

    /**
     * -1 before any start, 1 once the download has started, 2 after it succeeded; a failure leaves
     * it at 1, which update relies on to restart.
     */
    private int state = -1;
    public boolean downloading = false;

    private String url;
    private int notificationId;
    DownloadListener2 listener;

    DownloadNotification notification;

    public DownloadTask(String url, String title, String imageUrl, int notificationId) {
        this.url = url;
        this.title = title;
        this.imageUrl = imageUrl;
        this.notificationId = notificationId;
    }

    /**
     * The listener is replaced even when the call returns early because a download is running, so
     * the latest caller receives the remaining callbacks. On a mobile network with the current
     * activity already gone, it returns with no dialog and no download, yet the observer stays
     * registered.
     */
    public void start(DownloadListener2 listener) {
        this.listener = listener;
        try {
            if (downloading) {
                return;
            }

            AppObservable.getInstance().addObserver(this);

            if (!ConnectivityUtil.isWifiConnected(AppContext.getContext())) {
                Activity activity = ActivityTracker.getCurrentActivity();
                if (activity instanceof BaseActivity && ((BaseActivity) activity).isActivityGone()) {
                    return;
                }
                CommonDialog.create(activity, "您当前处于移动网络，确认用流量下载？", null, new CommonDialog.DialogListener() {

                    @Override
                    public void onCancel(String from) {
                        // Declining removes the task from DownloadManager, so a later download
                        // call for this URL creates a new task.
                        cleanup();
                    }

                    @Override
                    public void onConfirm(String from) {
                        startDownload();
                    }
                }).showDialog();
            } else {
                startDownload();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startDownload() {
        try {
            if (downloading) {
                return;
            }

            // A new notification object per attempt, but with the same id, so a restart replaces
            // the earlier notification.
            notification = new DownloadNotification(url, title, imageUrl, notificationId);

            // Partial data goes to a path derived from the URL plus a suffix, keeping it away from
            // the final path that DownloadManager treats as a complete APK.
            final File tempFile = new File(ApkFileUtils.getApkPath(url + "test"));

            FileDownloader.download(url, tempFile, new DownloadCallback() {

                private int lastProgress = 0;
                private long lastUpdateTime;

                @Override
                public void onStart() {
                    super.onStart();
                    handler.sendEmptyMessage(2);
                }

                @Override
                public void onProgress(int progress, long len) {
                    // Throttles notification updates: a value is sent only if it changed, more
                    // than 100 ms passed since the last sent one and it is below 100, since 100
                    // comes from the success message. For example 41 sent at 1000 ms and 42 at
                    // 1050 ms: 42 is skipped. The listener still gets every value.
                    if (lastProgress != progress && System.currentTimeMillis() - lastUpdateTime > 100 && progress != 100) {
                        Message msg = Message.obtain();
                        msg.what = 0;
                        msg.arg1 = progress;
                        handler.sendMessage(msg);
                        lastUpdateTime = System.currentTimeMillis();
                    }
                    lastProgress = progress;
                    if (listener != null) {
                        listener.onProgress(progress);
                    }
                }

                @Override
                public void onSuccess() {
                    super.onSuccess();
                    try {
                        // The listener hears of success before the handler marks the task done and
                        // before cleanup drops both the listener and the task.
                        File file = new File(ApkFileUtils.getApkPath(url));
                        tempFile.renameTo(file);
                        if (listener != null) {
                            listener.onSuccess();
                        }
                        handler.sendEmptyMessage(1);
                        cleanup();
                        if (url != null && url.contains("download.jr.jd.com")) {
                            LogUtil.d("DownloadFile", "ACTENTRY_ID_1000303");
                            StatisticsManager.report("1000303", "page", "hcdxgGlobal", "", "", "show");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure() {
                    LogUtil.d("DownloadFile", "onFailure");
                    super.onFailure();
                    if (listener != null) {
                        listener.onFailure();
                    }
                    // Failure does not call cleanup, so the task stays in DownloadManager and
                    // keeps observing, which lets update restart it.
                    handler.sendEmptyMessage(3);
                    try {
                        tempFile.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // The cast expects every notification from AppObservable to carry an AppEvent.
        AppEvent appEvent = (AppEvent) arg;
        if (appEvent.getType() == 1) {
            if (state == 1 && ConnectivityUtil.isWifiConnected(AppContext.getContext()) && !downloading) {
                startDownload();
            }
        }
    }

    public void detachListener() {
        this.listener = null;
    }

    private void cleanup() {
        AppObservable.getInstance().deleteObserver(this);

        DownloadManager.getInstance().removeTask(url);

        listener = null;
    }
}
