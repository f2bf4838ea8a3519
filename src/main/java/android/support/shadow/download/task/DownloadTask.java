/*
 * start sets the info to downloading, notifies, reports event 3 and hands the URL and file to
 * FileDownloader. The callbacks update the shared DownloadInfo and, on success, finish reports 4,
 * reads the real package from the APK, reports 5 and opens the installer. Every state change is
 * sent as a snapshot to the listeners through one main-thread handler.
 */
package android.support.shadow.download.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.shadow.download.DownloadHandler;
import android.support.shadow.download.bean.ClickInfo;
import android.support.shadow.download.bean.DownloadInfo;
import android.support.shadow.download.listener.DownloadListener2;
import android.support.shadow.download.report.Notifier;
import android.support.shadow.download.util.PackageUtils;

import com.pelraria.busniess.news.newsstream.bean.NewsEntity;
import com.pelraria.lib.common.download.DownloadCallback;
import com.pelraria.lib.common.download.FileDownloader;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads an ad's APK into info.dir/info.filename (through the app's FileDownloader), then opens
 * the installer; the ad's download and install events are reported on the way, and the info's
 * listeners hear of each change on the main thread.
 */
public class DownloadTask {

    /**
     * Shared by all tasks, so listener calls always land on the main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Context context;
    private final DownloadInfo info;
    private final NewsEntity entity;

    public DownloadTask(Context context, DownloadInfo info, NewsEntity entity) {
        // The application context is kept, so a task outlives no Activity it was started from.
        this.context = context.getApplicationContext();
        this.info = info;
        this.entity = entity;
    }

    /**
     * @param clickInfo where the ad was clicked (may be null); the download itself does not use it
     */
    public void start(ClickInfo clickInfo) {
        // Status and progress are reset before the first notice, so listeners see 1 and 0 even
        // when the info held an older state.
        info.status = 1;
        info.progress = 0;
        notifyListeners();
        Notifier.report(3, entity);
        final File file = new File(info.dir, info.filename);
        FileDownloader.download(info.rawurl, file, new DownloadCallback() {
            @Override
            public void onProgress(int progress, long total) {
                // Listeners are notified only when the percent changes, e.g. repeated 42s cause
                // one notice.
                if (progress != info.progress) {
                    info.progress = progress;
                    notifyListeners();
                }
            }

            @Override
            public void onSuccess() {
                // Progress is forced to 100 even if the last callback reported less.
                info.status = 2;
                info.progress = 100;
                finish(file);
            }

            @Override
            public void onFailure() {
                info.status = 3;
                finish(file);
            }
        });
    }

    private void finish(File file) {
        // The runningTasks entry for this URL is removed first, on both success and failure.
        DownloadHandler.runningTasks.remove(info.rawurl);
        notifyListeners();
        // A failed download stops after the notice, with no further events and no install.
        if (info.status != 2) {
            return;
        }
        Notifier.report(4, entity);
        // A file that is not a readable APK gives null, so event 5 and the install are skipped
        // after event 4.
        String packageName = PackageUtils.getApkPackageName(context, file.getPath());
        if (packageName != null) {
            // The package read from the APK overwrites any name the info held before.
            info.pkgname = packageName;
            Notifier.report(5, entity);
            PackageUtils.installApk(context, file.getPath(), packageName);
        }
    }

    private void notifyListeners() {
        // The snapshot is taken before posting, so each listener sees the state at the moment of
        // the change, not a later one.
        final DownloadInfo copy = DownloadInfo.clone(info);
        final List<WeakReference<DownloadListener2>> listeners;
        // A synchronizedMap requires manual locking while its values are copied. The copy lets the
        // posted runnable iterate without holding the lock.
        synchronized (info.downloadListeners) {
            listeners = new ArrayList<>(info.downloadListeners.values());
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (WeakReference<DownloadListener2> reference : listeners) {
                    DownloadListener2 listener = reference.get();
                    // A listener collected between posting and running is skipped.
                    if (listener != null) {
                        listener.onInfoChanged(copy);
                    }
                }
            }
        });
    }
}
