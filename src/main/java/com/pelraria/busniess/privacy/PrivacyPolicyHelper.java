/*
 * Holds app start behind the privacy dialog, then asks for denied permissions at most once every
 * two days. showPrivacyPolicy reads a stored flag. On first run it shows PrivacyDialog, whose
 * agree path clears the flag, initialises the SDKs and calls the privacy callback. Later runs call
 * that callback at once. Both paths then reach requestPermissionsIfNeeded. It either requests the
 * denied permissions and records the time, or, when nothing is requested, calls the permission
 * callback directly.
 */
package com.pelraria.busniess.privacy;

import android.app.Activity;
import androidx.core.app.ActivityCompat;

import com.maishu.msdxg.R;
import com.pelraria.BaseApplication;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.permission.PermissionChecker;
import com.pelraria.business.analytics.report.StatisticsManager;
import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.busniess.privacy.dialog.PrivacyDialog;
import com.pelraria.lib.common.utils.MainThreadHandler;

import java.util.List;

public class PrivacyPolicyHelper {

    public interface PrivacyCallback {
        void call();
    }

    /**
     * When permissions are requested, permissionCallback is not called here; the answer reaches
     * the activity's permission-result handler with request code 1000.
     */
    private static void requestPermissionsIfNeeded(Activity activity, PrivacyCallback callback) {
        long lastCheckTime = SharedPrefs.getLong("checkPermission_time", 0);
        // ask again at most once every two days
        boolean shouldRequest = System.currentTimeMillis() - lastCheckTime >= 172800000;
        // 172800000 ms is 48 hours. A missing stored time reads as 0, so the first check always
        // passes.
        List<String> deniedPermissions = PermissionChecker.getDeniedPermissions(activity);
        if (shouldRequest && deniedPermissions != null && !deniedPermissions.isEmpty()) {
            String[] permissions = new String[deniedPermissions.size()];
            deniedPermissions.toArray(permissions);
            ActivityCompat.requestPermissions(activity, permissions, 1000);
            // The time is stored only when a request is actually made, so a run with nothing
            // denied does not restart the two-day window.
            SharedPrefs.put("checkPermission_time", System.currentTimeMillis());
            StatisticsManager.report("1000308", "page", "hcdxg", "", "", "show");
        } else {
            if (callback != null) {
                callback.call();
            }
        }
    }

    public static void showPrivacyPolicy(Activity activity, PrivacyCallback callback, PrivacyCallback permissionCallback) {
        boolean showPrivacy = SharedPrefs.getBoolean("key_show_bdd_privacy_policy", true);
        if (showPrivacy) {
            showPrivacyDialog(activity, callback, permissionCallback);
        } else {
            // callback is called without a null check here and in the dialog path, so it must be
            // non-null; permissionCallback may be null.
            callback.call();
            requestPermissionsIfNeeded(activity, permissionCallback);
        }
    }

    private static void showPrivacyDialog(Activity activity, PrivacyCallback privacyCallback, PrivacyCallback permissionCallback) {
        PrivacyDialog dialog = new PrivacyDialog(activity, R.style.hm);
        dialog.setListener(new PrivacyDialog.PrivacyDialogListener() {
            @Override
            public void onAgree() {
                dialog.dismiss();
                SharedPrefs.put("key_show_bdd_privacy_policy", false);
                BaseApplication.initSDKApp();
                privacyCallback.call();
                requestPermissionsIfNeeded(activity, permissionCallback);
            }

            @Override
            public void onDisagree() {
                // Disagreeing only shows a toast. The dialog stays open and cannot be cancelled,
                // so the flow continues only through onAgree.
                ToastUtils.show(R.string.d1);
            }
        });
        // The dialog is shown 300 ms later on the main thread; if show throws, the exception is
        // printed and the dialog never appears.
        MainThreadHandler.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 300);
    }
}
