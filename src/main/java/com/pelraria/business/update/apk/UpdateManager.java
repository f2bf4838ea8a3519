/*
 * Decides which update prompt to show on the current foreground activity, using the check mode,
 * update type, version name, description and image held by the UpdateChecker singleton. Download
 * prompts hand control back through the stored UpdateListener, and both the Wi-Fi path and the
 * mobile-data confirmation call its onCancel. Install prompts pass a local file to ApkInstaller.
 * Daily limits use timestamps kept in SharedPrefs, and NetworkState.updateDialogShowing is raised
 * when some dialogs show and cleared on dismiss. The force and silent-install dialogs are kept in
 * fields so a repeated call does not stack another copy.
 */
package com.pelraria.business.update.apk;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.pelraria.business.AppContext;
import com.pelraria.business.analytics.report.StatisticsManager;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.manager.ActivityTracker;
import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.business.common.view.dialog.CommonDialog;
import com.pelraria.business.util.ApkInstaller;
import com.pelraria.business.util.NetworkState;
import com.pelraria.business.update.dialog.ForeceUpgradeDialog;
import com.pelraria.business.update.dialog.NormalUpInstallDialog;
import com.pelraria.business.update.dialog.NormalUpgradeDialog;
import com.pelraria.lib.common.utils.ConnectivityUtil;

import java.io.File;

/**
 * 版本更新
 */
public class UpdateManager {

    /**
     * Created lazily by getInstance, so the dialog and listener fields below are shared by every
     * caller for as long as the class stays loaded.
     */
    private static UpdateManager instance;

    /**
     * Non-null only while a force-upgrade dialog exists. Its dismiss listener resets the field,
     * which lets showForceUpgrade build a new dialog next time.
     */
    private ForeceUpgradeDialog foreceUpgradeDialog;

    /**
     * Non-null only while a silent-install dialog exists, and reset by its dismiss listener, so
     * showSilentInstall can tell whether one is still open.
     */
    private NormalUpInstallDialog normalUpInstallDialog;

    /**
     * Holds the last listener passed to showNormalUpgrade or showDailyUpgrade, and the mobile-data
     * prompts call it. A later call therefore changes the target of an earlier prompt that is
     * still open.
     */
    private UpdateListener listener;

    private UpdateManager(){

    }

    /**
     * Synchronized so that two threads calling at the same moment cannot each create an instance.
     */
    public static synchronized UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    /**
     * Shows the upgrade dialog with no daily limit. The negative button reports and calls
     * onConfirm; the positive button goes through promptMobileDownload. Mode 0 also reports a show
     * event and raises the shared showing flag, mode 1 shows without either, and any other mode
     * builds the dialog but never shows it.
     */
    public void showNormalUpgrade(final UpdateListener listener){
        this.listener = listener;
        Activity activity = ActivityTracker.getCurrentActivity();
        // Returns early when no activity is tracked or a BaseActivity reports itself gone, because
        // the dialog needs a live activity to attach to.
        if (activity == null || ((activity instanceof BaseActivity) && ((BaseActivity) activity).isActivityGone())) {
            return;
        }

        NormalUpgradeDialog.Builder builder = new NormalUpgradeDialog.Builder(activity);
        NormalUpgradeDialog dialog = builder.create(UpdateChecker.getInstance().getImageUrl());
        builder.setVersionName(UpdateChecker.getInstance().getVersionName());
        builder.setDescription(UpdateChecker.getInstance().getDescription());
        // Back presses and outside taps cannot dismiss this dialog, unlike the one in
        // showDailyUpgrade, so the user must pick a button.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        builder.setCallback(new UpgradeCallback() {
            @Override
            public void onNegativeClick() {
                StatisticsManager.report("1000203", "actclick", "hcdxgGlobal", "", "2", "click");
                if(listener != null){
                    listener.onConfirm();
                }
            }

            @Override
            public void onPositiveClick() {
                StatisticsManager.report("1000203", "actclick", "hcdxgGlobal", "", "1", "click");
                promptMobileDownload();
            }
        });
        if(UpdateChecker.getInstance().getCheckMode() == 0){
            StatisticsManager.report("1000203", "actclick", "hcdxgGlobal", "", "", "show");
            dialog.show();
            NetworkState.updateDialogShowing = true;
        }else if(UpdateChecker.getInstance().getCheckMode() == 1){
            dialog.show();
        }
        // Attached after show. It clears the flag on every dismissal, including in mode 1, where
        // the flag was never raised.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                NetworkState.updateDialogShowing = false;
            }
        });
    }

    /**
     * Builds the same dialog as showNormalUpgrade, but it can be cancelled. In mode 0 it shows at
     * most once per 24 hours, tracked by today_first_show_time; mode 1 ignores the limit.
     */
    public void showDailyUpgrade(final UpdateListener listener){
        this.listener = listener;
        Activity activity = ActivityTracker.getCurrentActivity();
        if (activity == null || ((activity instanceof BaseActivity) && ((BaseActivity) activity).isActivityGone())) {
            return;
        }
        long timeMillis = System.currentTimeMillis();
        // Example: last shown at 1,000,000 ms and now 87,400,000 ms gives a gap of 86,400,000 ms,
        // exactly one day, so the dialog shows; one millisecond less gives 0 days and it stays
        // hidden. A stored time that was never set reads as 0 and always passes.
        boolean isShow = isNewDay(timeMillis, SharedPrefs.getLong("today_first_show_time", 0L));
        NormalUpgradeDialog.Builder builder = new NormalUpgradeDialog.Builder(activity);
        NormalUpgradeDialog dialog = builder.create(UpdateChecker.getInstance().getImageUrl());
        builder.setVersionName(UpdateChecker.getInstance().getVersionName());
        builder.setDescription(UpdateChecker.getInstance().getDescription());
        builder.setCallback(new UpgradeCallback() {
            @Override
            public void onNegativeClick() {
                StatisticsManager.report("1000029", "actclick", "hcdxgGlobal", "", "2", "click");
                // The negative button continues through onCancel only on Wi-Fi; on mobile data it
                // only reports. It calls the captured parameter, not the field.
                if (ConnectivityUtil.isWifiConnected(AppContext.getContext())) {
                    listener.onCancel();
                }
            }

            @Override
            public void onPositiveClick() {
                StatisticsManager.report("1000029", "actclick", "hcdxgGlobal", "", "1", "click");
                promptMobileDownloadSilently();
            }
        });
        if(isShow && UpdateChecker.getInstance().getCheckMode() == 0){
            StatisticsManager.report("1000029", "actclick", "hcdxgGlobal", "", "", "show");
            dialog.show();
            // Stored only when the dialog actually shows in mode 0, so skipped or mode-1 showings
            // do not restart the 24-hour window. showLocalNormalUpgrade reads and writes the same
            // key.
            SharedPrefs.put("today_first_show_time", timeMillis);
            NetworkState.updateDialogShowing = true;
        } else if(UpdateChecker.getInstance().getCheckMode() == 1){
            dialog.show();
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                NetworkState.updateDialogShowing = false;
            }
        });
    }

    /**
     * show update page if package is down-loaded
     */
    public void showDownloadedUpgrade(String path) {
        // Mode 1 installs at once with no prompt. Otherwise the update type picks the prompt, and
        // types other than 1 to 4 do nothing. Types 2 and 4 share the force dialog but report
        // under different event ids.
        if (UpdateChecker.getInstance().getCheckMode() == 1) {
            ApkInstaller.install(AppContext.getContext(), path, AppContext.getContext().getPackageName());
        } else if (UpdateChecker.getInstance().getUpdateType() == 3) {
            StatisticsManager.report("1000029", "actclick", "hcdxgGlobal", "", "", "show");
            showSilentInstall(path);
        } else if (UpdateChecker.getInstance().getUpdateType() == 2) {
            StatisticsManager.report("1000028", "actclick", "hcdxgGlobal", "", "", "show");
            showForceUpgrade(path);
        } else if (UpdateChecker.getInstance().getUpdateType() == 4) {
            StatisticsManager.report("1000204", "actclick", "hcdxgGlobal", "", "", "show");
            showForceUpgrade(path);
        } else if (UpdateChecker.getInstance().getUpdateType() == 1) {
            StatisticsManager.report("1000029", "actclick", "hcdxgGlobal", "", "", "show");
            showLocalNormalUpgrade(path);
        }
    }

    /**
     * Offers to install an already downloaded file through the normal dialog. In mode 0 it follows
     * the same once-per-day limit and shared timestamp as showDailyUpgrade.
     */
    public void showLocalNormalUpgrade(String path){
        if(TextUtils.isEmpty(path)){
            return;
        }
        // A missing file returns silently. The File captured here is what the positive button
        // installs later.
        final File file = new File(path);
        if(!file.exists()){
            return;
        }
        Activity activity = ActivityTracker.getCurrentActivity();
        if(activity == null){
            return;
        }
        if ((activity instanceof BaseActivity) && ((BaseActivity) activity).isActivityGone()) {
            return;
        }
        final long timeMillis = System.currentTimeMillis();
        boolean isShow = isNewDay(timeMillis, SharedPrefs.getLong("today_first_show_time", 0L));
        // Nothing is built when mode 0 is still inside its daily window, or when the mode is
        // neither 0 nor 1.
        if((isShow && UpdateChecker.getInstance().getCheckMode() == 0) || UpdateChecker.getInstance().getCheckMode() == 1){
            NormalUpgradeDialog.Builder builder = new NormalUpgradeDialog.Builder(activity);
            NormalUpgradeDialog dialog = builder.create(UpdateChecker.getInstance().getImageUrl());
            builder.setVersionName(UpdateChecker.getInstance().getVersionName());
            builder.setDescription(UpdateChecker.getInstance().getDescription());
            builder.setCallback(new UpgradeCallback() {
                @Override
                public void onNegativeClick() {
                    StatisticsManager.report("1000029", "actclick", "hcdxgGlobal", "", "2", "click");
                }

                @Override
                public void onPositiveClick() {
                    StatisticsManager.report("1000029", "actclick", "hcdxgGlobal", "", "1", "click");
                    ApkInstaller.install(AppContext.getContext(), file, AppContext.getContext().getPackageName());
                }
            });
            if(isShow && UpdateChecker.getInstance().getCheckMode() == 0){
                StatisticsManager.report("1000029", "actclick", "hcdxgGlobal", "", "", "show");
                dialog.show();
                SharedPrefs.put("today_first_show_time", timeMillis);
                NetworkState.updateDialogShowing = true;
            }else if(UpdateChecker.getInstance().getCheckMode() == 1){
                dialog.show();
            }
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    NetworkState.updateDialogShowing = false;
                }
            });
        }
    }

    /**
     * Integer division drops any part of a day, so 47 hours counts as 1. A stored time in the
     * future gives a negative gap and false.
     */
    private boolean isNewDay(long timeMillis, long installTime) {
        long timeMillisOneDay = 24 * 60 * 60 * 1000;
        long intervalMillis = timeMillis - installTime;
        int diffDays = (int) (intervalMillis / timeMillisOneDay);
        return diffDays >= 1;
    }

    /**
     * On Wi-Fi it continues at once through listener.onCancel. On mobile data it asks first, in a
     * dialog that cannot be cancelled. Declining or closing that dialog finishes every tracked
     * activity, so refusing a normal upgrade over mobile data leaves the app.
     */
    private void promptMobileDownload() {
        if (!ConnectivityUtil.isWifiConnected(AppContext.getContext())) {
            Activity activity = ActivityTracker.getCurrentActivity();
            if ((activity instanceof BaseActivity) && ((BaseActivity) activity).isActivityGone()) {
                return;
            }
            CommonDialog.create(activity, "您当前处于移动网络，确认用流量下载？", null, new CommonDialog.DialogListener() {
                @Override
                public void onCancel(String content) {
                    ActivityTracker.finishAllActivities();
                }

                @Override
                public void onConfirm(String content) {
                    if(listener != null){
                        listener.onCancel();
                    }
                }
            }).setDialogCancelable(false).setOutsideCancelable(false).setCloseClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityTracker.finishAllActivities();
                }
            }).showDialog();
        } else {
            listener.onCancel();
        }
    }

    /**
     * The daily variant: declining only closes the prompt and the app keeps running, and the
     * dialog is not made non-cancelable.
     */
    private void promptMobileDownloadSilently() {
        if (!ConnectivityUtil.isWifiConnected(AppContext.getContext())) {
            Activity activity = ActivityTracker.getCurrentActivity();
            if ((activity instanceof BaseActivity) && ((BaseActivity) activity).isActivityGone()) {
                return;
            }
            CommonDialog.create(activity, "您当前处于移动网络，确认用流量下载？", null, new CommonDialog.DialogListener() {
                @Override
                public void onCancel(String content) {
                }

                @Override
                public void onConfirm(String content) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            }).showDialog();
        } else {
            listener.onCancel();
        }
    }

    /**
     * Private, and reached only through showDownloadedUpgrade for update types 2 and 4.
     */
    private void showForceUpgrade(final String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Activity context = ActivityTracker.getCurrentActivity();
        if (context == null) {
            return;
        }
        if ((context instanceof BaseActivity) && ((BaseActivity) context).isActivityGone()) {
            return;
        }
        final File file = new File(path);
        if (file.exists()) {
            // A file the package manager cannot parse is deleted, so a later check does not offer
            // it again, and no dialog is shown.
            if (!ApkFileUtils.isApkArchiveValid(AppContext.getContext(), path)) {
                file.delete();
                return;
            }
            // Keeps a second force dialog from stacking on top when this is called again while one
            // is still open.
            if(foreceUpgradeDialog != null && foreceUpgradeDialog.isShowing()){
                return;
            }
            ForeceUpgradeDialog.Builder builder = new ForeceUpgradeDialog.Builder(context);
            foreceUpgradeDialog = builder.create(UpdateChecker.getInstance().getImageUrl());
            builder.setVersionName(UpdateChecker.getInstance().getVersionName());
            builder.setDescription(UpdateChecker.getInstance().getDescription());
            builder.setCallback(new ForeceUpgradeDialog.Builder.ClickCallback() {
                @Override
                public void onInstallClick() {
                    // The click event id matches the one showDownloadedUpgrade reported when it
                    // showed this dialog for the same type.
                    if(UpdateChecker.getInstance().getUpdateType() == 2){
                        StatisticsManager.report("1000028", "actclick", "hcdxgGlobal", "", "", "click");
                    }else if(UpdateChecker.getInstance().getUpdateType() == 4){
                        StatisticsManager.report("1000204", "actclick", "hcdxgGlobal", "", "", "click");
                    }
                    ApkInstaller.install(AppContext.getContext(), file, AppContext.getContext().getPackageName());
                }
            });
            foreceUpgradeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    foreceUpgradeDialog = null;
                }
            });
            foreceUpgradeDialog.setCancelable(false);
            foreceUpgradeDialog.setCanceledOnTouchOutside(false);
            foreceUpgradeDialog.show();
        }
    }

    /**
     * 每天最多弹出一次的安装提示框
     */
    public void showSilentInstall(String path) {
        // Uses its own key, today_slient_show_time, so this daily limit is independent of the one
        // for the normal upgrade dialog.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        final File file = new File(path);
        if (!file.exists()) {
            return;
        }
        Activity activity = ActivityTracker.getCurrentActivity();
        if (activity == null) {
            return;
        }
        if ((activity instanceof BaseActivity) && ((BaseActivity) activity).isActivityGone()) {
            return;
        }
        // Returns while an earlier install dialog is still showing, before the daily timestamp is
        // read or written.
        if (normalUpInstallDialog != null && normalUpInstallDialog.isShowing()){
            return;
        }
        long timeMillis = System.currentTimeMillis();
        boolean isShow = isNewDay(timeMillis, SharedPrefs.getLong("today_slient_show_time", 0L));
        if (isShow){
            NormalUpInstallDialog.Builder builder = new NormalUpInstallDialog.Builder(activity);
            normalUpInstallDialog = builder.create(UpdateChecker.getInstance().getImageUrl());
            builder.setVersionName(UpdateChecker.getInstance().getVersionName());
            builder.setDescription(UpdateChecker.getInstance().getDescription());
            builder.setCallback(new UpgradeCallback() {
                @Override
                public void onNegativeClick() {
                    StatisticsManager.report("1000029", "actclick", "hcdxgGlobal", "", "2", "click");
                }

                @Override
                public void onPositiveClick() {
                    StatisticsManager.report("1000029", "actclick", "hcdxgGlobal", "", "1", "click");
                    ApkInstaller.install(AppContext.getContext(), file, AppContext.getContext().getPackageName());
                }
            });
            // Saved as soon as the dialog is built, so the day counts as used once this point is
            // reached, whatever the user does next.
            SharedPrefs.put("today_slient_show_time", timeMillis);
            normalUpInstallDialog.setCancelable(false);
            normalUpInstallDialog.setCanceledOnTouchOutside(false);
            normalUpInstallDialog.show();
            // Clearing the field on dismiss lets the next eligible call build a new dialog.
            normalUpInstallDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    normalUpInstallDialog = null;
                }
            });
        }
    }

    /**
     * The mobile-data flow calls onCancel to go ahead with the download. The normal dialog's
     * negative button calls onConfirm.
     */
    public interface UpdateListener{
        void onConfirm();
        void onCancel();
    }

}
