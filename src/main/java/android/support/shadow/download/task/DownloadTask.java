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
import android.support.shadow.request.BaseTask;

import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads an ad's APK into info.dir/info.filename, then opens the installer; the ad's download
 * and install events are reported on the way, and the info's listeners hear of each change on the
 * main thread.
 */
public class DownloadTask {

    /** Downloaded apps whose installation is awaited, by package name. */
    private static final Map<String, DownloadTask> awaitingInstall = new ConcurrentHashMap<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Context context;
    private final DownloadInfo info;
    private final NewsEntity entity;

    public DownloadTask(Context context, DownloadInfo info, NewsEntity entity) {
        this.context = context.getApplicationContext();
        this.info = info;
        this.entity = entity;
    }

    /**
     * @param clickInfo where the ad was clicked (may be null); the download itself does not use it
     */
    public void start(ClickInfo clickInfo) {
        info.status = 1;
        info.progress = 0;
        notifyListeners();
        Notifier.report(3, entity);
        new BaseTask() {
            @Override
            protected void execute() {
                download();
            }
        }.start();
    }

    private void download() {
        File file = new File(info.dir, info.filename);
        File part = new File(info.dir, info.filename + ".part");
        try {
            file.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(info.rawurl).openConnection();
            long length = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    int progress = length > 0 ? (int) (done * 100 / length) : 0;
                    if (progress != info.progress) {
                        info.progress = progress;
                        notifyListeners();
                    }
                }
            }
            if (!part.renameTo(file)) {
                throw new IOException("cannot rename " + part);
            }
            info.status = 2;
            info.progress = 100;
        } catch (IOException e) {
            part.delete();
            info.status = 3;
        } finally {
            DownloadHandler.runningTasks.remove(info.rawurl);
        }
        notifyListeners();
        if (info.status != 2) {
            return;
        }
        Notifier.report(4, entity);
        String packageName = PackageUtils.getApkPackageName(context, file.getPath());
        if (packageName != null) {
            info.pkgname = packageName;
            awaitingInstall.put(packageName, this);
            Notifier.report(5, entity);
            PackageUtils.installApk(context, file.getPath(), packageName);
        }
    }

    /**
     * A package was installed: when it is one of ours, its download ends as installed.
     */
    public static void onPackageAdded(String packageName) {
        DownloadTask task = awaitingInstall.remove(packageName);
        if (task != null) {
            task.info.status = 6;
            task.notifyListeners();
            Notifier.report(6, task.entity);
        }
    }

    private void notifyListeners() {
        final DownloadInfo copy = DownloadInfo.clone(info);
        final List<WeakReference<DownloadListener2>> listeners;
        synchronized (info.downloadListeners) {
            listeners = new ArrayList<>(info.downloadListeners.values());
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (WeakReference<DownloadListener2> reference : listeners) {
                    DownloadListener2 listener = reference.get();
                    if (listener != null) {
                        listener.onInfoChanged(copy);
                    }
                }
            }
        });
    }
}
