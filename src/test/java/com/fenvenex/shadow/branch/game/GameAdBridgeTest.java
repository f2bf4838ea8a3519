package com.fenvenex.shadow.branch.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvenex.shadow.branch.AdBranchInitializer;
import com.fenvenex.shadow.branch.view.SettleAdLayout;
import com.maishu.msdxg.R;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.observer.AppObservable;
import com.pelraria.lib.common.utils.DisplayUtils;

import example.pig.server.AdReportArea;
import example.pig.server.TestServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

/**
 * The JS ad bridges as WebJsApi calls them, over the AdMob and Facebook stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class GameAdBridgeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> page = new ArrayList<>();
    private final List<Object> events = new ArrayList<>();
    private Activity host;

    @Before
    public void setUp() throws Exception {
        TestServer.start(app);
        AdBranchInitializer.init(app);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        AppObservable.getInstance().addObserver((Observer) (o, arg) -> events.add(((AppEvent) arg).getType()));
    }

    private String playRewardVideo(Duration watched) throws Exception {
        new RewardVideoBridge().showRewardVideo(host,
                new JSONObject("{\"callback\":\"game.onReward\",\"params\":{\"type\":\"farm\"}}"), page::add);
        shadowOf(Looper.getMainLooper()).idle();
        Intent video = shadowOf(app).getNextStartedActivity();
        ActivityController<?> player = Robolectric.buildActivity(
                Class.forName(video.getComponent().getClassName()).asSubclass(Activity.class), video).setup();
        shadowOf(Looper.getMainLooper()).idleFor(watched);
        player.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, page.size());
        return page.get(0);
    }

    @Test
    public void rewardVideoWatchedToTheEndAnswersZeroAndSendsEvent28() throws Exception {
        assertEquals("javascript:game.onReward({\"code\":0})", playRewardVideo(Duration.ofSeconds(6)));
        assertTrue(events.contains(28));
        // The load was reported to the UrlProvider's addresses, on the server stand-in.
        TestServer.await(() -> AdReportArea.received.stream().anyMatch(c -> c.path.endsWith("/sdkreturn")
                && c.param("pagetype").equals("rewardvideonormal") && c.param("gametype").equals("farm")
                && c.param("adreturn").equals("1")));
    }

    @Test
    public void rewardVideoClosedEarlyAnswersMinusTwo() throws Exception {
        assertEquals("javascript:game.onReward({\"code\":-2})", playRewardVideo(Duration.ofSeconds(1)));
        assertTrue(events.isEmpty());
    }

    @Test
    public void settleAdIsPutOverThePageAtTheMarginsAndRemovedOnClose() throws Exception {
        SettleAdController controller = new SettleAdController();
        controller.show(host, new JSONObject("{\"params\":{\"type\":\"farm\",\"percentX\":0.05,\"percentY\":0.3}}"), null);
        shadowOf(Looper.getMainLooper()).idle();

        FrameLayout decor = (FrameLayout) host.getWindow().getDecorView();
        SettleAdLayout layout = find(decor);
        assertNotNull(layout);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layout.getLayoutParams();
        assertEquals((int) (DisplayUtils.getScreenWidth(host) * 0.05), lp.leftMargin);
        assertEquals((int) (DisplayUtils.getScreenHeight(host) * 0.3), lp.topMargin);
        assertTrue(((TextView) layout.findViewById(R.id.adv_title)).getText().toString().startsWith("广告 YOUR_"));

        layout.findViewById(R.id.settle_ad_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(find(decor));
    }

    private static SettleAdLayout find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof SettleAdLayout) {
                return (SettleAdLayout) group.getChildAt(i);
            }
        }
        return null;
    }
}
