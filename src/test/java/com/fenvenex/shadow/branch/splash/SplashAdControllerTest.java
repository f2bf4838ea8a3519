/*
 * Runs SplashAdController for the cold splash in Robolectric against a plain host Activity. It
 * covers two cases: the open ad is shown, and the exposure limit bars any splash. Before each
 * test, the app context and ad branch are set up and a one-a-day exposure rule is stored. Each
 * test then drives the main looper's clock to check when onFinish fires and whether the ad
 * Activity started.
 */
package com.fenvenex.shadow.branch.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.fenvenex.shadow.branch.AdBranchInitializer;
import com.fenvenex.shadow.branch.splash2.SplashExposureLimiter;
import com.google.android.gms.ads.AdActivity;
import com.maishu.msdxg.R;
import com.pelraria.business.AppContext;
import com.pelraria.business.common.storage.prefs.SharedPrefs;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The cold splash (type 0) as WelcomeActivity drives it: getView, load, onResume, onPause.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdControllerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity host;
    private SplashAdController splash;
    /**
     * Counts onFinish calls; both tests expect exactly one.
     */
    private int finished;

    @Before
    public void setUp() throws Exception {
        AppContext.setContext(app);
        AdBranchInitializer.init(app);
        // As the poll stores it: one splash a day, 30 s apart.
        SplashExposureLimiter.saveExposureData(new JSONObject("{\"type\":\"1\",\"cap\":1,\"interval\":30,\"number\":1}"));
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void start() {
        splash = new SplashAdController(host, new SplashAdController.SplashCallback() {
            @Override
            public void onFinish() {
                finished++;
            }

            @Override
            public void onShown() {
            }

            @Override
            public void onClosed() {
            }
        }, 0);
        host.setContentView(splash.getView());
        splash.load();
        splash.onResume();
    }

    @Test
    public void showsTheOpenAdWithSkipViewAndFinishesOnceAfterItCloses() {
        start();
        // Runs the load; a shown open ad appears as a started AdActivity intent.
        shadowOf(Looper.getMainLooper()).idle();
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), shown.getComponent().getClassName());
        // The ad Activity is built from that intent so its lifecycle can be driven later.
        ActivityController<AdActivity> ad = Robolectric.buildActivity(AdActivity.class, shown).setup();
        // The host is paused while the ad is in front, as it would be on a device.
        splash.onPause();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, host.findViewById(R.id.g6).getVisibility());

        splash.onResume();
        // Closing the ad means taking it through pause, stop and destroy after the host resumes.
        ad.pause().stop().destroy();
        // Ten seconds of looper time leaves room for any delayed finish to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertEquals(1, finished);
        // The shown splash was recorded: a second one today is over the cap.
        assertFalse(SplashExposureLimiter.canShowSplash());
    }

    @Test
    public void barredByTheExposureLimitFinishesAfterASecondWithoutAd() {
        // Stores a record of one splash shown just now, so the cap of 1 already bars a second
        // splash today.
        SharedPrefs.put("key_adv_splash_valid_time_num", System.currentTimeMillis() + ",1");
        start();
        // At 999 ms nothing has finished yet; one more millisecond fires the finish, so the delay
        // is exactly 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(0, finished);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));

        assertEquals(1, finished);
        // No ad Activity was started on this path.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
