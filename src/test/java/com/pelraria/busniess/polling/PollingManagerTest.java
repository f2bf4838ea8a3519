/*
 * Runs one config poll through a failure and a retry, then checks everything the successful reply
 * leaves behind. The server helper is told to fail the first request, so the first poll stores
 * nothing; 30 s of main looper time later the retry succeeds and the config is kept both whole and
 * as separate switches, ad types and interval. The task's requesting flag is what the waits use to
 * know a reply was fully handled.
 */
package com.pelraria.busniess.polling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.observer.AppObservable;
import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.common.view.widget.dialog.actDialog.ActDialogAdManager;

import example.pig.server.PollingArea;
import example.pig.server.TestServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The config poll against the server stand-in, as WelcomeActivity starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class PollingManagerTest {

    @Test
    public void failedPollIsRetriedIn30sAndTheConfigIsStoredWithItsSwitchesAndEvents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestServer.start(app);
        Field taskField = PollingManager.class.getDeclaredField("task");
        taskField.setAccessible(true);
        // PollingManager keeps its task in a static field; clearing it makes start() create a new
        // task instead of reusing one from another test.
        taskField.set(null, null);
        List<Integer> events = new CopyOnWriteArrayList<>();
        // This observer is never removed, so it stays on the shared observable after the test.
        AppObservable.getInstance().addObserver((Observer) (o, arg) -> events.add(((AppEvent) arg).getType()));
        JSONObject config = new JSONObject("{\"polling_interval\":\"600\",\"yz_share_install\":{\"onoff\":true},"
                + "\"qmpig8_review\":{\"onoff\":true},\"ad_full_screen\":[{\"type\":2,\"adsense\":\"a1,a2\"}]}");
        PollingArea.publish(config);
        // Clears requests left from earlier tests so the counts below start at zero.
        PollingArea.received.clear();
        // Makes the next single request fail, so only the retry succeeds.
        PollingArea.fail(1);

        PollingManager.start();
        PollingTask task = (PollingTask) taskField.get(null);
        // received counts the requests the server saw, and requesting turning false shows the
        // reply, here a failure, has been handled.
        TestServer.await(() -> PollingArea.received.size() == 1 && !task.requesting);
        // The failed poll stores nothing.
        assertEquals("", SharedPrefs.getString("polling_all", ""));

        // Moving the looper clock 30 s on runs the scheduled retry.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        TestServer.await(() -> PollingArea.received.size() == 2 && !task.requesting);
        assertEquals(config.toString(), SharedPrefs.getString("polling_all", ""));
        assertTrue(SharedPrefs.getBoolean("polling_yz_share_install", false));
        assertTrue(SharedPrefs.getBoolean("polling_verify_code_onff", false));
        // The ad_full_screen entry of type 2 with adsense a1,a2 is split so each ad id, a2
        // included, maps to type 2.
        assertEquals(Integer.valueOf(2), ActDialogAdManager.adTypeIds.get("a2"));
        // The interval arrives as the string 600 and is stored as the number 600.
        assertEquals(600, SharedPrefs.getLong("key_polling_interval", 0));
        // The verify-code switch changed (19), then the whole config was read (24).
        assertEquals(List.of(19, 24), events);
    }
}
