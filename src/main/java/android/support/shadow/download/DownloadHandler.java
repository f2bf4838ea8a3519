/*
 * Decides what a click on a download ad should do and runs it. If the same URL is already
 * downloading it does nothing more; if the app is installed it opens it; if a readable APK is
 * already on disk it installs it; otherwise it starts a download. Running tasks are shared across
 * all handlers in the static runningTasks map, keyed by the raw URL. Listeners registered here
 * also trigger a StatusCheckTask, which sets the real status of the shared DownloadInfo before
 * notifying them.
 */
package android.support.shadow.download;

import android.content.Context;
import android.support.shadow.download.bean.ClickInfo;
import android.support.shadow.download.bean.DownloadInfo;
import android.support.shadow.download.listener.DownloadListener2;
import android.support.shadow.download.report.Notifier;
import android.support.shadow.download.task.DownloadTask;
import android.support.shadow.download.util.PackageUtils;
import android.support.shadow.request.BaseTask;
import android.text.TextUtils;

import com.maishu.msdxg.R;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadHandler {
    /**
     * Shared by every handler, keyed by DownloadInfo.rawurl, so two handlers for the same URL see
     * the same task; ConcurrentHashMap rejects null keys, so rawurl must be non-null before get or
     * put.
     */
    public static final Map<String, DownloadTask> runningTasks = new ConcurrentHashMap<>();
    /**
     * Entries in a WeakHashMap drop once their DownloadKey is no longer strongly referenced
     * elsewhere.
     */
    public static final Map<DownloadKey, DownloadInfo> downloadInfoCache = new WeakHashMap<>();

    private Context context;
    private DownloadInfo downloadInfo;

    public DownloadHandler(Context context, DownloadInfo downloadInfo) {
        // Only the application context is kept, so a handler never holds on to the Activity it was
        // created from.
        this.context = context.getApplicationContext();
        this.downloadInfo = downloadInfo;
    }

    public void addDownloadListener(Object listenerFrom, DownloadListener2 listenerTo) {
        downloadInfo.putDownloadListener(listenerFrom, listenerTo);
        // Registering alone does not tell the listener anything; the status check that follows is
        // what delivers the first onInfoChanged.
        observeDownload(downloadInfo, listenerFrom, listenerTo);
    }

    public void removeDownloadListener(Object listenerFrom, DownloadListener2 listenerTo) {
        // Removal is keyed by listenerFrom alone; the listenerTo argument does not take part.
        downloadInfo.removeDownloadListener(listenerFrom);
    }

    private void observeDownload(
            DownloadInfo downloadInfo,
            Object listenerFrom,
            DownloadListener2 listenerTo
    ) {
        // The status task holds only a weak reference to the owner, so a pending check does not
        // keep the owner from being collected.
        WeakReference<Object> reference = new WeakReference<>(listenerFrom);
        new StatusCheckTask(context, downloadInfo, reference, listenerTo).start();
    }

    /**
     * 判断当前状态，决定下一步动作
     *
     * @param entity 被点击的广告数据
     */
    public void handleClick(Context context, final ClickInfo clickInfo, final NewsEntity entity) {
        // 如果已经在下载中，直接返回
        if (isAlreadyDownloading(context)) return;

        // 如果软件已安装 或 下载完成后已经安装，直接打开软件
        if (openInstalledApp(context)) {
            // The order of checks matters: an installed app wins over a local APK, so an APK left
            // on disk is not reinstalled over a working install.
            Notifier.report(7, entity);
            return;
        }

        // 如果软件包已下载并且存在，则安装
        if (installLocalApk(context)) {
            Notifier.report(5, entity);
            return;
        }

        // 开始下载
        startDownload(downloadInfo, clickInfo, entity);
    }

    /**
     * 是否正在下载
     *
     * @return true: 已经在下载 false: 没有在下载
     */
    public boolean isAlreadyDownloading(Context context) {
        // Only presence in runningTasks counts as downloading; the task's own state is not
        // inspected.
        DownloadTask task = runningTasks.get(downloadInfo.rawurl);
        if (task != null) {
            ToastUtils.show(R.string.download_in_progress);
            return true;
        }
        return false;
    }

    /**
     * 软件是否经安装，如果是，则打开软件
     *
     * @return true: 已经安装 false: 没有安装
     */
    public boolean openInstalledApp(Context context) {
        if (PackageUtils.isInstalled(context, downloadInfo.pkgname)) {
            if (TextUtils.isEmpty(downloadInfo.appname)) {
                // appname 为空时从已安装的应用中读取
                downloadInfo.appname = PackageUtils.getAppName(context, downloadInfo.pkgname);
            }
            // Falls back to a fixed label when the name is empty both in the info and on the
            // device.
            String appName = TextUtils.isEmpty(downloadInfo.appname) ?
                    "该软件" : downloadInfo.appname;
            ToastUtils.show(appName + "已经安装，正在跳转到 APP...");
            PackageUtils.openApp(context, downloadInfo.pkgname);
            return true;
        }
        return false;
    }

    /**
     * 软件下载完成后未打开的情况
     *
     * @return true: 已开始安装 false: 本地没有可用的安装包
     */
    public boolean installLocalApk(Context context) {
        // 安装包的路径
        String apkPath = downloadInfo.dir + "/" + downloadInfo.filename;
        // 读取安装包的包名，能读取到说明安装包可用
        String packageName = readPackageName(context, apkPath);
        // An empty package name means the file is missing or could not be parsed, and the caller
        // then goes on to download it again.
        if (TextUtils.isEmpty(packageName)) return false;

        // The package name read from the file replaces the stored one, so later isInstalled checks
        // use the real package, e.g. after installing "/dir/a.apk".
        downloadInfo.pkgname = packageName;
        PackageUtils.installApk(context, apkPath, packageName);

        return true;
    }

    /**
     * 读取安装包的包名，文件不存在时返回 null
     *
     * @param apkPath apk 路径
     * @return 包名或 null
     */
    private String readPackageName(Context context, String apkPath) {
        if (new File(apkPath).exists()) {
            return PackageUtils.getApkPackageName(context, apkPath);
        } else {
            // Returns null for a missing file; a file that exists but cannot be parsed yields
            // whatever getApkPackageName returns.
            return null;
        }
    }

    private void startDownload(
            DownloadInfo downloadInfo,
            ClickInfo clickInfo,
            final NewsEntity entity
    ) {
        DownloadTask task = new DownloadTask(context, downloadInfo, entity);
        // The task is registered before it starts, so a second click during start-up already sees
        // it as running.
        runningTasks.put(downloadInfo.rawurl, task);
        task.start(clickInfo);
    }

    /**
     * Works out the real status of a DownloadInfo from the device and disk, marks it initialized,
     * then notifies one listener if its owner is still alive.
     */
    private static class StatusCheckTask extends BaseTask {
        private Context context;
        private DownloadInfo info;
        private WeakReference<Object> listenerRef;
        private DownloadListener2 listener;

        public StatusCheckTask(
                Context context,
                DownloadInfo info,
                WeakReference<Object> listenerRef,
                DownloadListener2 listener
        ) {
            this.context = context;
            this.info = info;
            this.listenerRef = listenerRef;
            this.listener = listener;
        }

        @Override
        protected void execute() {
            try {
                // 状态更新, 检查包名的方式优先
                if (PackageUtils.isInstalled(context, info.pkgname)) {
                    // An installed package takes priority over a file on disk; if neither check
                    // succeeds, status and progress keep their previous values.
                    info.status = 6;
                } else {
                    String apkPath = info.dir + "/" + info.filename;
                    boolean apkExists = new File(apkPath).exists();
                    if (apkExists) {
                        String packageName = PackageUtils.getApkPackageName(context, apkPath);
                        if (!TextUtils.isEmpty(packageName)) {
                            // A parseable APK on disk is treated as a finished download, so
                            // progress is forced to 100.
                            info.status = 2;
                            info.progress = 100;
                        }
                    }
                }
                // 一定要把他设置为 initialized，告诉它状态现在已经确定了
                info.initialized = true;
                // 这个地方不做对象引用，不能影响 GC
                Object r = listenerRef.get();
                // The listener is called only when its owner is still reachable and the listener
                // now registered for that owner is this same instance, so one that was replaced
                // gets no callback.
                if (r != null && info.downloadListeners.get(r).get() == listener) {
                    // Passes the result of DownloadInfo.clone rather than info itself. Any
                    // exception in the check is swallowed, so the listener then gets no callback.
                    listener.onInfoChanged(DownloadInfo.clone(info));
                }
            } catch (Exception ignore) {
            }
        }
    }
}
