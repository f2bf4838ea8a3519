package android.support.shadow;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.shadow.download.task.DownloadTask;

/**
 * Hears apps being installed, so that an ad's downloaded app is reported as installed.
 */
public class AppInstalledReceiver extends BroadcastReceiver {

    public static void register(Application application) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        application.registerReceiver(new AppInstalledReceiver(), filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getData() != null) {
            DownloadTask.onPackageAdded(intent.getData().getSchemeSpecificPart());
        }
    }
}
