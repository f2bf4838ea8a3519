/*
 * Drives AdManager's reward-video loading end to end. The strategy provider, loaders and the
 * listener are supplied by the test, and reports are sent to a local server. The placement's
 * strategy list decides the order in which sources are tried. Each source's loader is looked up by
 * a key built from platform, ad type 2 and 0. The listener's return value says whether the
 * material was used. The tests check which placements reach the listener, which errors reach it,
 * and which reports the server receives.
 */
package com.fenvenex.shadow.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.fenvenex.shadow.base.ShadowManager;
import com.fenvenex.shadow.branch.config.AppInfoProvider;
import com.fenvenex.shadow.branch.impl.OkHttpRequestClient;
import com.fenvenex.shadow.branch.impl.UrlConfig;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.api.RewardListener;
import com.fenvenex.shadow.mediation.listener.AdLoadListener2;
import com.fenvenex.shadow.mediation.source.AdRequest2;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;
import com.fenvenex.shadow.mediation.source.RewardVideoMaterial;
import com.fenvenex.shadow.mediation.strategy.AdStrategyList;

import example.pig.server.AdReportArea;
import example.pig.server.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /**
     * Placement ids of materials delivered to onLoaded, in order.
     */
    private final List<String> loaded = new ArrayList<>();
    /**
     * Errors delivered to onError.
     */
    private final List<LoadMaterialError> errors = new ArrayList<>();
    /** This test's game type, so that only its own reports are looked at. */
    private final String game = "g" + System.nanoTime();

    /**
     * The branch's own HttpStack, URLs and app info; loads of "slot": platform 13 (weight 100)
     * fails, 11 has no loader, 12 (weight 0) answers.
     */
    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The local server is started before AdManager is initialised.
        TestServer.start(app);
        AdManager.init(new AdMediationConfig.Builder().setApplication(app).setAppInfoProvider(new AppInfoProvider())
                .setHttpStack(new OkHttpRequestClient()).setUrlProvider(new UrlConfig())
                .setStrategyProvider((placeId, cacheNum) -> {
                    AdStrategyList list = new AdStrategyList();
                    // Only "slot" has sources; any other place gets an empty list, which the
                    // "unknown" test relies on.
                    if ("slot".equals(placeId)) {
                        list.add(placeId, 13, 2, 0, "", "P13", 1, 100, "sdk13");
                        list.add(placeId, 11, 2, 0, "", "P11", 1, 0, "sdk11");
                        list.add(placeId, 12, 2, 0, "", "P12", 1, 0, "sdk12");
                    }
                    return list;
                })
                .build());
        ShadowManager sm = ShadowManager.getInstance();
        // Platform 13's loader always fails with code 7, and the placement id is put into its
        // message.
        AdManager.getClient().registerLoader(sm.buildLoaderKey(13, 2, 0),
                (context, params, callback) -> callback.onFailed(new LoadMaterialError(7, "none at " + params.placementId)));
        // Platform 12's loader answers with one Video tagged with the requested placement id.
        MaterialLoader<RewardVideoMaterial> videos = (context, params, callback) ->
                callback.onLoaded(Collections.singletonList(new Video(params.placementId)));
        AdManager.getClient().registerLoader(sm.buildLoaderKey(12, 2, 0), videos);
        // The client is shared: no loader for 11, whatever an earlier test registered.
        AdManager.getClient().registerLoader(sm.buildLoaderKey(11, 2, 0), null);
    }

    @Test
    public void slotGoesThroughStrategyToRegisteredLoaderAndReportsIt() throws Exception {
        load("slot", false, false);

        // Only P12 arrives: 13 failed and 11 had no loader, so the listener sees neither.
        assertEquals(Collections.singletonList("P12"), loaded);
        assertTrue(errors.isEmpty());
        // The tried sources are reported to UrlConfig's addresses, on the server stand-in.
        TestServer.await(() -> reported("/sdknewrequest", "P13", "pagetype", "slot")
                && reported("/sdkreturn", "P13", "errorcode", "7") && reported("/sdkreturn", "P12", "adreturn", "1"));
    }

    @Test
    public void unusedMaterialAnswersTheNextImmediateLoad() {
        // The first load returns false from onLoaded, so its material is left unused.
        load("slot", false, false);
        // Platform 12 now only fails, so a second success can only come from the material left
        // over from the first load.
        AdManager.getClient().registerLoader(ShadowManager.getInstance().buildLoaderKey(12, 2, 0),
                (context, params, callback) -> callback.onFailed(new LoadMaterialError(8, "gone")));

        load("slot", true, true);

        // Both loads delivered a material and neither reported an error, so the immediate load was
        // answered without the failing loader.
        assertEquals(2, loaded.size());
        assertTrue(errors.isEmpty());
    }

    @Test
    public void loadWithNoRegisteredLoaderFailsToTheListener() {
        // The empty strategy list for "unknown" gives a single ERROR_NO_SOURCE error and no
        // material.
        load("unknown", false, true);

        assertTrue(loaded.isEmpty());
        assertEquals(1, errors.size());
        assertEquals(AdManager.ERROR_NO_SOURCE, errors.get(0).getCode());
    }

    private boolean reported(String path, String tagId, String key, String value) {
        // A report matches when its path ends with the given path, its gametype is this test's,
        // and both its tagid and the named parameter equal the given values.
        return AdReportArea.received.stream().anyMatch(c -> c.path.endsWith(path) && game.equals(c.param("gametype"))
                && tagId.equals(c.param("tagid")) && value.equals(c.param(key)));
    }

    private void load(String position, boolean immediate, final boolean use) {
        AdRequest2 request = new AdRequest2();
        // Ad type 2 matches the middle part of the loader keys registered in setUp.
        request.setAdType(2);
        request.setPosition(position);
        request.setImmediate(immediate);
        // The gametype extra is what reported() filters on.
        request.putExtra("gametype", game);
        AdManager.getInstance().loadRewardVideo(position, request, new AdLoadListener2<RewardVideoMaterial>() {
            @Override
            public boolean onLoaded(RewardVideoMaterial material) {
                // Listener callbacks are expected on the main thread.
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                loaded.add(((Video) material).placementId);
                // Returning false leaves the material unused, which the immediate-load test
                // depends on.
                return use;
            }

            @Override
            public void onError(LoadMaterialError error) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                errors.add(error);
            }
        });
        // Runs the posted callbacks so loaded and errors are filled by the time load returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A reward material that carries only its placement id; show does nothing.
     */
    static class Video implements RewardVideoMaterial {
        final String placementId;

        Video(String placementId) {
            this.placementId = placementId;
        }

        @Override
        public void show(Activity activity, RewardListener listener) {
        }
    }
}
