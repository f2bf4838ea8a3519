package com.pelraria.busniess.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.maishu.msdxg.R;
import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.manager.ActivityTracker;
import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.busniess.privacy.dialog.PrivacyDialog;
import com.pelraria.busniess.watermelon.MainActivity;
import com.pelraria.lib.common.utils.ClickUtils;
import com.xm.xmcommon.XmCommonManager;

import example.pig.server.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/**
 * The launch from the launcher screen: the privacy gate, the permission request, the splash (no ad
 * today, so it only waits its second) and the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestServer.start(app);
        SharedPrefs.put("key_adv_splash_valid_time_num", System.currentTimeMillis() + ",1");
        // the click filter's last click and the screens of earlier tests outlive those tests
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", 0L);
        ((List<?>) ReflectionHelpers.getStaticField(ActivityTracker.class, "stack")).clear();
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void assertMainScreenOpened(WelcomeActivity welcome) {
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(ApiUrls.defaultHost, main.getStringExtra("url"));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void firstRunAsksTheAgreementThenSetsUpAsksPermissionAndOpensTheMainScreen() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        idle(600);
        dialog.findViewById(R.id.py).performClick();
        idle(0);
        assertEquals(app.getString(R.string.d1), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        idle(600);
        dialog.findViewById(R.id.jk).performClick();
        idle(500);
        assertFalse(dialog.isShowing());
        assertFalse(SharedPrefs.getBoolean("key_show_bdd_privacy_policy", true));
        assertSame(app, XmCommonManager.getInstance().application);
        ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
        assertEquals(1000, request.requestCode);
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        idle(2000);
        // only the system's permission screen started: the splash waits for the answer
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedActivity());

        welcome.onRequestPermissionsResult(1000, request.requestedPermissions, new int[]{0});
        idle(1100);
        assertMainScreenOpened(welcome);
    }

    @Test
    public void withTheAgreementStoredTheSplashLeadsStraightToTheMainScreen() {
        SharedPrefs.put("key_show_bdd_privacy_policy", false);
        app.onCreate();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idle(1100);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertNull(shadowOf(welcome).getLastRequestedPermission());
        assertMainScreenOpened(welcome);
    }
}
