/*
 * Asks the update server for the latest version, decides how to offer it and downloads the APK
 * straight to its final path, as a single shared instance. checkUpdate posts the request, stores
 * the returned version details in fields, checks for an APK already on disk and then either shows
 * a dialog in manual mode or branches on the update type in silent mode. Download callbacks reach
 * a main-thread Handler that updates downloadState and downloading and either shows progress
 * through ProgressNotifier for type 1 or shows the downloaded-upgrade prompt. After register, app
 * events of type 1 resume a type 3 download on Wi-Fi.
 */
package com.pelraria.business.update.apk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.pelraria.business.AppContext;
import com.pelraria.business.ApiUrls;
import com.pelraria.business.R;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.manager.ActivityTracker;
import com.pelraria.business.app.observer.AppObservable;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.common.view.dialog.CommonDialog;
import com.pelraria.business.common.view.dialog.LoadingDialog;
import com.pelraria.business.common.view.dialog.LoadingDialogFactory;
import com.pelraria.business.codec.ResponseDecoder;
import com.pelraria.business.download.progress.ProgressNotifier;
import com.pelraria.business.http.HttpCallback;
import com.pelraria.business.http.HttpRequester;
import com.pelraria.business.update.bean.CheckInfo;
import com.pelraria.business.update.bean.OtaInfo;
import com.pelraria.business.util.NetworkState;
import com.pelraria.lib.common.download.DownloadCallback;
import com.pelraria.lib.common.download.FileDownloader;
import com.pelraria.lib.common.utils.ConnectivityUtil;
import com.pelraria.lib.common.utils.JsonUtils;
import com.pelraria.lib.common.utils.ParseUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class UpdateChecker implements Observer {

    /**
     * Codes: 0 progress, 1 finished, 2 started, 3 failed. Only update type 1 shows progress and
     * the failure toast; the other types stay quiet until the download ends and then get the
     * upgrade prompt with the file path.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ProgressNotifier.getInstance().updateProgress(msg.arg1);
                    break;
                case 1:
                    downloadState = 2;
                    downloading = false;

                    if (updateType == 1) {
                        ProgressNotifier.getInstance().updateProgress(100);
                    } else {
                        UpdateManager.getInstance().showDownloadedUpgrade(ApkFileUtils.getApkPath(downloadUrl));
                    }
                    break;
                case 2:
                    downloadState = 1;
                    downloading = true;
                    if (updateType == 1) {
                        ProgressNotifier.getInstance().start(downloadUrl);
                    }
                    break;
                case 3:
                    downloading = false;
                    if (updateType == 1) {
                        ToastUtils.show(AppContext.getContext().getString(R.string.download_fail));
                    }
                    break;
            }
        }
    };

    private LoadingDialog progressDialog;

    /**
     * Update type from the server, 1 to 4, and -1 until a check has succeeded; it picks the
     * silent-mode branch and how progress is shown.
     */
    private int updateType = -1;
    private int checkMode = 0;

    private String downloadUrl;
    private String title;
    private String versionName;
    private String description;
    private String imageUrl;

    /**
     * -1 before any download, 1 after onStart, 2 after success; a failure leaves 1, which
     * autoStartDownload needs in order to resume.
     */
    private int downloadState = -1;
    public boolean downloading = false;

    private static UpdateChecker instance;

    private UpdateChecker() {
    }

    public static synchronized UpdateChecker getInstance() {
        if (instance == null) {
            instance = new UpdateChecker();
        }
        return instance;
    }

    /*
    * checkMode  0：静默检查  1：手动检查
    * */
    public void check(Context context) {
        checkUpdate(context, 0);
    }

    /**
     * checkMode is stored before the busy check, so a manual call made during a download still
     * gets a busy toast from checkBusy and leaves the mode set to manual.
     */
    public void checkUpdate(final Context context, int checkMode) {
        this.checkMode = checkMode;
        if (checkBusy()) {
            return;
        }

        // Only manual checks show a loading dialog; it is dismissed on both success and failure of
        // the request.
        if (this.checkMode == 1) {
            progressDialog = LoadingDialogFactory.create(context, context.getString(R.string.get_latest_version_info));
            progressDialog.show();
        }
        Map<String, String> map = new HashMap<>();
        map.put("lt", "" + AppUtil.getLt());
        HttpRequester.request(ApiUrls.androidUpdateUrl, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    CheckInfo info = JsonUtils.fromJson(ResponseDecoder.decode(result), CheckInfo.class);
                    // A non-zero code or missing data both mean there is no update; the user is
                    // told so only in manual mode.
                    if (info.getCode() != 0) {
                        if (UpdateChecker.this.checkMode == 1) {
                            ToastUtils.show(R.string.up_version_is_latest);
                        }
                        return;
                    }
                    OtaInfo data = info.getData();
                    if (data == null) {
                        if (UpdateChecker.this.checkMode == 1) {
                            ToastUtils.show(R.string.up_version_is_latest);
                        }
                        return;
                    }

                    int type = ParseUtil.toInt(data.getUpdate_type());
                    updateType = type;

                    // The Handler, startDownload and the getters read these fields later, so they
                    // are set before any dialog or download branch runs.
                    versionName = data.getVersionName();
                    description = data.getDescription();
                    downloadUrl = data.getDownloadUrl();
                    title = data.getTitle();
                    imageUrl = data.getImgUrl();

                    // false means the file already on disk was dealt with, by deleting it or
                    // offering it, and no dialog or download follows.
                    if (!handleExistingApk(downloadUrl)) {
                        return;
                    }

                    if (UpdateChecker.this.checkMode == 1) {//手点检查更新
                        showUpdateDialog(context);
                    } else {
                        // Silent mode: type 1 shows the daily prompt, types 2 and 3 download only
                        // on Wi-Fi, type 4 shows the normal prompt; any other value does nothing.
                        switch (type) {
                            case 1:
                                queueSilentDownload();
                                break;
                            case 2:
                                downloadIfConnected();
                                break;
                            case 3:
                                downloadIfOnline();
                                break;
                            case 4:
                                queueForcedDownload();
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String error) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

        });
    }

    /**
     * Returns true when the caller should go on to offer or download. No file, or a file whose
     * version name is empty or differs from the server versionName, gives true; a file matching
     * the server version that also equals the installed version is deleted and gives false; a
     * matching file that differs from the installed version gets the downloaded-upgrade prompt and
     * gives false.
     */
    private boolean handleExistingApk(String url) {
        String filePath = ApkFileUtils.getApkPath(url);
        File apkFile = new File(filePath);

        if (apkFile.exists()) {
            String apkVersionName = ApkFileUtils.getApkVersionName(AppContext.getContext(), filePath);
            if (TextUtils.isEmpty(apkVersionName)) {
                return true;
            } else if (!apkVersionName.equalsIgnoreCase(versionName)) {
                return true;
            }

            if (apkVersionName.equalsIgnoreCase(AppUtil.getAppVersion())) {
                apkFile.delete();
                if (checkMode == 1) {
                    ToastUtils.show(R.string.up_version_is_latest);
                }
                return false;
            }

            UpdateManager.getInstance().showDownloadedUpgrade(filePath);
            return false;
        }
        return true;
    }

    private void showUpdateDialog(Context context) {
        // Any positive type offers the update with versionName filled into the message; the
        // download starts only on confirm.
        if (updateType > 0) {
            CommonDialog dialog = CommonDialog.create(context, String.format(context.getString(R.string.check_is_update), versionName), "dialog_from_update_app", new CommonDialog.DialogListener() {
                @Override
                public void onCancel(String s) {
                    reportEvent("close");
                }

                @Override
                public void onConfirm(String s) {
                    reportEvent("click");

                    startDownload();
                }
            });
            dialog.showDialog();
            reportEvent("show");
        } else {
            ToastUtils.show(R.string.up_version_is_latest);
        }
    }

    /**
     * Returns when no network is available; the download starts from the prompt's onCancel
     * callback, while onConfirm does nothing.
     */
    private void queueSilentDownload() {
        if (!NetworkState.isAvailable()) {
            return;
        }

        UpdateManager mg = UpdateManager.getInstance();
        mg.showDailyUpgrade(new UpdateManager.UpdateListener() {

            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {
                // 点击更新
                startDownload();
            }
        });
    }

    private void downloadIfConnected() {
        if (ConnectivityUtil.isWifiConnected(AppContext.getContext())) {
            startDownload();
        }
    }

    /**
     * Confirming this prompt finishes all activities; cancelling it starts the download.
     */
    private void queueForcedDownload() {
        if (!NetworkState.isAvailable()) {
            return;
        }
        UpdateManager mg = UpdateManager.getInstance();
        mg.showNormalUpgrade(new UpdateManager.UpdateListener() {
            @Override
            public void onConfirm() {
                ActivityTracker.finishAllActivities();
            }

            @Override
            public void onCancel() {
                startDownload();
            }
        });
    }

    private void downloadIfOnline() {
        if (ConnectivityUtil.isWifiConnected(AppContext.getContext())) {
            startDownload();
        }
    }

    /**
     * Writes straight to the final APK path that handleExistingApk inspects on the next check, and
     * returns early while a download is running.
     */
    private void startDownload() {
        if (downloading) {
            return;
        }

        if (checkMode == 1) {
            ToastUtils.show(R.string.up_version_down_already);
        }

        File apkFile = new File(ApkFileUtils.getApkPath(downloadUrl));

        FileDownloader.download(downloadUrl, apkFile, new DownloadCallback() {

            private int lastProgress = 0;
            private long lastUpdateTime;

            @Override
            public void onStart() {
                super.onStart();

                handler.sendEmptyMessage(2);
            }

            @Override
            public void onProgress(int progress, long len) {
                // Progress is tracked only for type 1, with a throttle: a value is sent if it
                // changed, more than 100 ms passed since the last sent one and it is below 100.
                // For example 10 sent at 0 ms and 11 at 80 ms: 11 is skipped.
                if (updateType == 1) {

                    if (lastProgress != progress && System.currentTimeMillis() - lastUpdateTime > 100 && progress != 100) {
                        Message msg = Message.obtain();
                        msg.what = 0;
                        msg.arg1 = progress;
                        handler.sendMessage(msg);
                        lastUpdateTime = System.currentTimeMillis();
                    }

                    lastProgress = progress;
                }
            }

            @Override
            public void onSuccess() {
                super.onSuccess();

                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure() {
                super.onFailure();

                handler.sendEmptyMessage(3);
            }
        });
    }

    /**
     * Returns true while a download runs, so checkUpdate skips the request; in manual mode it
     * tells the user, with the Wi-Fi message only for type 3.
     */
    private synchronized boolean checkBusy() {
        if (downloading) {
            if (UpdateChecker.getInstance().getCheckMode() != 0) {
                if (updateType == 4 || updateType == 2) {
                    ToastUtils.show(R.string.up_version_down_ing);
                } else if (updateType == 3) {
                    ToastUtils.show(R.string.up_version_down_wifi);
                } else {
                    ToastUtils.show(R.string.up_version_down_ing);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Resumes only a type 3 download that has started and is no longer running, and only on Wi-Fi.
     */
    private void autoStartDownload() {
        if (downloadState == 1 && updateType == 3) {
            if (ConnectivityUtil.isWifiConnected(AppContext.getContext()) && !downloading) {
                startDownload();
            }
        }
    }

    /**
     * Needs to be called once for update to receive app events; nothing in this class unregisters
     * the observer.
     */
    public void register() {
        AppObservable.getInstance().addObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        AppEvent appEvent = (AppEvent) arg;
        if (appEvent.getType() == 1) {
            autoStartDownload();
        }
    }

    public int getUpdateType() {
        return updateType;
    }

    public int getCheckMode() {
        return checkMode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    private void reportEvent(String action) {
    }

}
