/*
 * Exercises the step-share helper the way the web page drives it: a JSON message names a callback
 * and carries a share type and a picture, and the helper answers by handing a javascript: URL to
 * the sink it was given. The test's sink is the page list, so each share test waits until
 * something lands in it, then checks the result code, the intent sent and the saved file. A
 * separate test covers the loader that stores the server's dialog style for the app version.
 */
package com.pelraria.busniess.walk.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;

import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.lib.common.utils.NetworkCallbacks;

import example.pig.server.ShareArea;
import example.pig.server.TestServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WalkShareTest {

    /**
     * Share content for both share tests, given as a data URI carrying base64 image data.
     */
    private static final String PNG = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    private Application app;
    private Activity activity;
    /**
     * Collects, in order, every javascript: URL the helper hands back.
     */
    private final List<String> page = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestServer.start(app);
        // External storage is reported as mounted for every test, before the activity is built.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A bare BaseActivity is the activity the helper starts its share from, and the tests read
        // its started intents.
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    /** As WebJsApi.sharePigText: the picture is saved and sent to Moments, the page gets 0. */
    @Test
    public void pictureGoesToMomentsAndThePageGetsZero() throws Exception {
        install("com.tencent.mm");
        share(1, PNG);
        TestServer.await(() -> !page.isEmpty());

        // The reply is the message's callback name called with the result: 0 here, where the
        // picture was sent.
        assertEquals(List.of("javascript:app.onShare(0)"), page);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", sent.getComponent().getClassName());
        Uri picture = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture is saved as bdd_share_step_pic.jpg under bdd_invite_code in the files
        // directory, and that file is what the intent points to.
        assertEquals("bdd_share_step_pic.jpg", picture.getLastPathSegment());
        File saved = new File(app.getFilesDir(), "bdd_invite_code/bdd_share_step_pic.jpg");
        assertEquals(true, saved.length() > 0);
    }

    /** Type 2 (the system share) as the code checks it: without QQ the page gets 1 and nothing is sent. */
    @Test
    public void missingAppTellsThePageAndSendsNothing() throws Exception {
        install("com.tencent.mm");
        // Only WeChat is installed, so type 2 finds QQ missing.
        share(2, PNG);
        TestServer.await(() -> !page.isEmpty());

        assertEquals(List.of("javascript:app.onShare(1)"), page);
        assertEquals("您还没有安装QQ，请先安装QQ", ShadowToast.getTextOfLatestToast());
        // Nothing is started when the app is missing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** After login: the dialog style the server gives for this version is stored. */
    @Test
    public void styleLoaderStoresTheServersDialogStyle() throws Exception {
        // Publishes style 3 for the current app version, the version the loader asks about.
        ShareArea.publishStyle(AppUtil.getAppVersion(), 3);
        StyleLoader.loadStyle();
        // Waits for 3 because the key reads as the default 0 until the loader stores a value.
        TestServer.await(() -> SharedPrefs.getInt("key_gold_dia_style", 0) == 3);
    }

    private void share(int type, String content) throws Exception {
        // The message carries the callback name and a params object whose type is a string, as the
        // helper reads it.
        JSONObject msg = new JSONObject().put("callback", "app.onShare")
                .put("params", new JSONObject().put("type", String.valueOf(type)).put("content", content));
        // page::add is the helper's sink for the javascript: URL; running it through
        // NetworkCallbacks.execute means the result arrives later, so tests wait on page instead
        // of reading it at once.
        NetworkCallbacks.execute(() -> new StepShareHelper(msg, activity, page::add).share());
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }
}
