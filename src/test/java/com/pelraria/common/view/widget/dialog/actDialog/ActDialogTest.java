package com.pelraria.common.view.widget.dialog.actDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fenvenex.shadow.base.ShadowManager;
import com.fenvenex.shadow.branch.AdBranchInitializer;
import com.fenvenex.shadow.branch.config.AppInfoProvider;
import com.fenvenex.shadow.branch.impl.OkHttpRequestClient;
import com.fenvenex.shadow.branch.impl.UrlConfig;
import com.fenvenex.shadow.mediation.AdManager;
import com.fenvenex.shadow.mediation.AdMediationConfig;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.listener.AdInteractionListener;
import com.fenvenex.shadow.mediation.source.AdInsertMaterial;
import com.fenvenex.shadow.mediation.strategy.AdStrategyList;
import com.maishu.msdxg.R;
import com.pelraria.Views;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.observer.AppObservable;
import com.pelraria.busniess.nativeh5.view.widget.CommonWebView;
import com.pelraria.busniess.watermelon.MainActivity;
import com.pelraria.common.view.widget.dialog.model.ActDialogConfig;
import com.xm.xmlog.XMLogAgent;

import example.pig.server.AdReportArea;
import example.pig.server.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Observer;

/**
 * The popups, the interstitial and the reward videos as the page calls them through the main screen's JS
 * bridge (WebJsApi's excitationDialog, excitationInterstitial, excitationVideo, showRewardVideo), over the ad
 * stand-ins; the page's answers are the scripts the web view runs.
 */
@RunWith(RobolectricTestRunner.class)
public class ActDialogTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity host;
    private CommonWebView webView;
    private int reportsBefore;
    private final List<Integer> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestServer.start(app);
        AdBranchInitializer.init(app);
        // Ads loaded ahead (the popup preloads a reward video) stay in AdManager's cache for the
        // next load; a past test's ad belongs to that test's application.
        Field cache = AdManager.class.getDeclaredField("cache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(AdManager.getInstance())).clear();
        host = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("url", "https://h5.pig.example/pig_v1/index.html")).setup().get();
        webView = Views.find(host.getWindow().getDecorView(), CommonWebView.class);
        reportsBefore = XMLogAgent.getEvents().size();
    }

    /** The dialogs' reports since the test began, as "code/position/action". */
    private List<String> reports() {
        List<String> out = new ArrayList<>();
        for (Map<String, String> e : XMLogAgent.getEvents().subList(reportsBefore, XMLogAgent.getEvents().size())) {
            if ("hcdxg".equals(e.get("actid"))) {
                out.add(e.get("actentryid") + "/" + e.get("materialid") + "/" + e.get("type"));
            }
        }
        return out;
    }

    /** The page's call through the bridge's JavaScript entry. */
    private void call(String method, String msg) {
        CommonWebView.Entry entry = (CommonWebView.Entry) shadowOf(webView).getJavascriptInterface("_dsbridge");
        entry.call(method, "{\"data\":" + msg + ",\"_dscbstub\":\"dscb1\"}");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last script the bridge ran in the page. */
    private String page() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastLoadedUrl();
    }

    private Dialog showPopup(String params) throws Exception {
        call("excitationDialog", "{\"callback\":\"game.ok\",\"failCallback\":\"game.no\",\"params\":" + params + "}");
        return ShadowDialog.getLatestDialog();
    }

    /** Lets the ad stand-in's reward video play (a full-screen Activity) for the given time, then closes it. */
    private void watchVideo(Duration watched) throws Exception {
        Intent video = shadowOf(app).getNextStartedActivity();
        ActivityController<?> player = Robolectric.buildActivity(
                Class.forName(video.getComponent().getClassName()).asSubclass(Activity.class), video).setup();
        shadowOf(Looper.getMainLooper()).idleFor(watched);
        player.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void initAds(AdStrategyList insertSources) {
        AdManager.init(new AdMediationConfig.Builder().setApplication(app).setAppInfoProvider(new AppInfoProvider())
                .setHttpStack(new OkHttpRequestClient()).setUrlProvider(new UrlConfig())
                .setStrategyProvider((place, cached) -> "insertnormal".equals(place) ? insertSources : AdStrategyList.EMPTY)
                .build());
    }

    @Test
    public void popupWithAdReportsShowClickAndCloseAndAnswersTheFailCallbackOnClose() throws Exception {
        Dialog dialog = showPopup("{\"position\":\"popup\",\"gold\":50}");
        assertTrue(dialog instanceof GoldStyleActDialog);
        assertEquals("恭喜获得50猪币", ((TextView) dialog.findViewById(R.id.dt)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ie).getVisibility());
        assertTrue(((TextView) dialog.findViewById(R.id.ab).findViewById(R.id.adv_title)).getText().toString()
                .startsWith("广告 YOUR_"));

        dialog.findViewById(R.id.ab).findViewById(R.id.adv_title).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        dialog.findViewById(R.id.cu).performClick();

        assertFalse(dialog.isShowing());
        assertEquals("javascript:game.no()", page());
        assertEquals(List.of("1000040/2/show", "1000040/2/click", "1000040/2/close"), reports());
    }

    @Test
    public void slotGivenTheVideoStyleShowsTheVideoPopupWithItsTitle() throws Exception {
        ActDialogAdManager.rewardTypeIds.put("popwork", 2);
        try {
            Dialog dialog = showPopup("{\"position\":\"popwork\",\"title\":\"打工奖励\"}");
            assertTrue(dialog instanceof VideoActDialog);
            assertEquals("打工奖励", ((TextView) dialog.findViewById(R.id.ly)).getText().toString());
            dialog.findViewById(R.id.je).performClick();
            assertEquals("javascript:game.ok()", page());
            assertEquals(List.of("1000401/2/show", "1000401/1/click"), reports());
        } finally {
            ActDialogAdManager.rewardTypeIds.clear();
        }
    }

    @Test
    public void withoutAdTheNoAdDialogShowsAndItsActionAnswersTheCallback() throws Exception {
        initAds(AdStrategyList.EMPTY);
        Dialog dialog = showPopup("{\"position\":\"popbox\",\"gold\":80,\"title\":\"宝箱\"}");
        assertTrue(dialog instanceof ActNoAdDialog);
        assertEquals("宝箱", ((TextView) dialog.findViewById(R.id.kp)).getText().toString());
        assertEquals("恭喜获得80猪币", ((TextView) dialog.findViewById(R.id.kv)).getText().toString());

        dialog.findViewById(R.id.kt).performClick();

        assertFalse(dialog.isShowing());
        assertEquals("javascript:game.ok()", page());
        assertEquals(List.of("1000060/2/show", "1000060/1/click"), reports());
    }

    @Test
    public void rewardButtonOfANativePopupPlaysTheVideoAndTheResultReachesTheDialogsCallback() throws Exception {
        List<Integer> results = new ArrayList<>();
        ActDialogConfig config = new ActDialogConfig();
        config.position = "poptask";
        config.gold = 20;
        config.extra = results::add;
        new ActDialogAdManager().showAdDialog(host, config);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.je).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        watchVideo(Duration.ofSeconds(6));

        assertEquals(Collections.singletonList(0), results);
        assertEquals(List.of("1000041/2/show", "1000041/1/click"), reports());
    }

    @Test
    public void insertAdAnswersThePageWhenClosed() throws Exception {
        List<AdInteractionListener> shown = new ArrayList<>();
        AdInsertMaterial ad = (activity, listener) -> {
            shown.add(listener);
            listener.onAdShow();
        };
        AdStrategyList sources = new AdStrategyList();
        sources.add("insertnormal", 90, 5, 0, "", "insert-unit", 1, 100, "testsdk");
        initAds(sources);
        AdManager.getClient().registerLoader(ShadowManager.getInstance().buildLoaderKey(90, 5, 0),
                (MaterialLoader<AdInsertMaterial>) (context, params, callback) ->
                        callback.onLoaded(Collections.singletonList(ad)));

        call("excitationInterstitial", "{\"callback\":\"game.closed\",\"params\":{\"position\":\"farm\"}}");
        assertEquals(1, shown.size());
        assertFalse(page().startsWith("javascript:game.closed"));

        shown.get(0).onAdClose();
        assertEquals("javascript:game.closed()", page());
    }

    @Test
    public void rewardVideoFromThePageAnswersItsCallback() throws Exception {
        call("excitationVideo", "{\"callback\":\"game.onVideo\",\"params\":{\"type\":\"farm\"}}");
        watchVideo(Duration.ofSeconds(6));

        assertEquals("javascript:game.onVideo({\"code\":0})", page());
    }

    /** The game's reward video (showRewardVideo): watched to the end it answers 0, sends event 28 and is reported. */
    @Test
    public void gameRewardVideoWatchedToTheEndAnswersZeroAndSendsEvent28() throws Exception {
        assertEquals("javascript:game.onReward({\"code\":0})", playGameRewardVideo(Duration.ofSeconds(6)));
        assertTrue(events.contains(28));
        TestServer.await(() -> AdReportArea.received.stream().anyMatch(c -> c.path.endsWith("/sdkreturn")
                && c.param("pagetype").equals("rewardvideonormal") && c.param("gametype").equals("farm")
                && c.param("adreturn").equals("1")));
    }

    @Test
    public void gameRewardVideoClosedEarlyAnswersMinusTwo() throws Exception {
        assertEquals("javascript:game.onReward({\"code\":-2})", playGameRewardVideo(Duration.ofSeconds(1)));
        assertFalse(events.contains(28));
    }

    private String playGameRewardVideo(Duration watched) throws Exception {
        Observer observer = (o, arg) -> events.add(((AppEvent) arg).getType());
        AppObservable.getInstance().addObserver(observer);
        try {
            call("showRewardVideo", "{\"callback\":\"game.onReward\",\"params\":{\"type\":\"farm\"}}");
            watchVideo(watched);
            return page();
        } finally {
            AppObservable.getInstance().deleteObserver(observer);
        }
    }
}
