/*
 * Listens for package broadcasts and reacts only when an added package equals targetPackage: it
 * then logs, sends one statistics event and cancels the download manager's notifications.
 */
package com.pelraria.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.pelraria.business.analytics.report.StatisticsManager;
import com.pelraria.business.update.apk.DownloadManager;

public class InstalledReceiver extends BroadcastReceiver {
    String targetPackage = "com.jd.jrapp";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (intent != null) {
                String action = intent.getAction();
                if (TextUtils.equals(Intent.ACTION_PACKAGE_ADDED, action)) {
                    if (intent.getData() != null) {
                        // For a package broadcast the data URI has the form package:name, so this
                        // is the installed package name; a null result simply fails the equals
                        // check below.
                        String s = intent.getData().getSchemeSpecificPart();
                        if (targetPackage.equals(s)) {
                            Log.d("DownloadFile", "ACTENTRY_ID_1000304");
                            StatisticsManager.report("1000304", "page", "hcdxgGlobal", "", "", "show");
                            DownloadManager.getInstance().cancelNotifications();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
