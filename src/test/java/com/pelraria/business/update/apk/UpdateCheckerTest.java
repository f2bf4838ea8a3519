/*
 * Tests UpdateChecker against TestServer. UpdateArea.publish sets the version, type and note the
 * server will offer, and checkUpdate runs in a given mode. The test then follows the toasts and
 * dialogs through the download to the install intent. Every step is asynchronous, so each button
 * is awaited before it is clicked. button() gives null for a missing or hidden dialog, which keeps
 * polling from failing.
 */
package com.pelraria.business.update.apk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.pelraria.Views;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.util.AppUtil;

import example.pig.server.TestServer;
import example.pig.server.UpdateArea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class UpdateCheckerTest {

    /** The settings screen's "check for update" (checkMode 1): none out, then a newer one downloaded and installed. */
    @Test
    public void manualCheckSaysLatestThenDownloadsAndInstallsNewerVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestServer.start(app);
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

        // Offering the app's own version means nothing is newer, so the manual check only shows
        // the toast.
        UpdateArea.publish(AppUtil.getAppVersion(), 1, "当前版本");
        UpdateChecker.getInstance().checkUpdate(activity, 1);
        TestServer.await(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        UpdateArea.publish("99.0.0", 1, "修复问题");
        UpdateChecker.getInstance().checkUpdate(activity, 1);
        TestServer.await(() -> button(ShadowDialog.getLatestDialog(), "确定") != null);
        button(ShadowDialog.getLatestDialog(), "确定").performClick();

        Intent[] install = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the assignment inside the
        // condition keeps the first one found instead of fetching it again.
        TestServer.await(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("com.maishu.msdxg.fileprovider", install[0].getData().getAuthority());
        // The local path is worked out from the download URL. A non-empty file there shows the
        // download completed.
        File apk = new File(ApkFileUtils.getApkPath("https://type-up-version.pig.example/apk/pig-99.0.0.apk"));
        assertTrue(apk.length() > 0);
        // A notification with id 1110 must have been posted during the download.
        assertNotNull(shadowOf(app.getSystemService(android.app.NotificationManager.class)).getNotification(1110));
    }

    /** The start's silent check (checkMode 0) of a forced release (type 4): prompted, downloaded, then installed. */
    @Test
    public void forcedReleaseIsPromptedDownloadedAndHandedToTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestServer.start(app);
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

        UpdateArea.publish("98.0.0", 4, "必须更新");
        UpdateChecker.getInstance().checkUpdate(activity, 0);
        // Silent mode still prompts here because the published type is 4.
        TestServer.await(() -> button(ShadowDialog.getLatestDialog(), "立即更新") != null);
        button(ShadowDialog.getLatestDialog(), "立即更新").performClick();
        button(ShadowDialog.getLatestDialog(), "确定").performClick(); // download on mobile data
        TestServer.await(() -> button(ShadowDialog.getLatestDialog(), "立即安装") != null);
        String apk = ApkFileUtils.getApkPath("https://type-up-version.pig.example/apk/pig-98.0.0.apk");
        // The version is read from the downloaded file itself, not from what the server announced.
        assertEquals("98.0.0", ApkFileUtils.getApkVersionName(app, apk));

        button(ShadowDialog.getLatestDialog(), "立即安装").performClick();
        // Not awaited: the install click starts the activity before performClick returns.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    private static TextView button(Dialog dialog, String text) {
        return dialog == null || !dialog.isShowing() ? null : Views.withText(dialog.getWindow().getDecorView(), text);
    }
}
