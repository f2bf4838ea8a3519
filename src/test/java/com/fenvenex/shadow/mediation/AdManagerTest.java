package com.fenvenex.shadow.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;


import com.fenvenex.shadow.base.AppInfo;
import com.fenvenex.shadow.base.HttpStack;
import com.fenvenex.shadow.base.ShadowManager;
import com.fenvenex.shadow.base.UrlProvider;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.api.RewardListener;
import com.fenvenex.shadow.mediation.listener.AdLoadListener2;
import com.fenvenex.shadow.mediation.source.AdRequest2;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;
import com.fenvenex.shadow.mediation.source.RewardVideoMaterial;
import com.fenvenex.shadow.mediation.strategy.AdStrategyList;
import com.solmevik.network.core.HttpResponse;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    private HttpServer server;
    private final BlockingQueue<String> posts = new LinkedBlockingQueue<>();
    private final List<String> loaded = new ArrayList<>();
    private final List<LoadMaterialError> errors = new ArrayList<>();

    /** Loads of "slot": platform 13 (weight 100) fails, 11 has no loader, 12 (weight 0) answers. */
    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            posts.add(exchange.getRequestURI().getPath() + "?"
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        final String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        HttpStack stack = (request, headers) -> {
            HttpURLConnection c = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            c.setRequestMethod(request.getMethod() == 1 ? "POST" : "GET");
            c.setDoOutput(true);
            c.getOutputStream().write(request.getBody());
            return new HttpResponse(c.getResponseCode(), Collections.emptyList(), 0, new ByteArrayInputStream(new byte[0]));
        };
        AppInfo appInfo = proxy(AppInfo.class, name -> name.equals("getQid") ? "qid7" : null);
        UrlProvider urls = proxy(UrlProvider.class, name -> base + name);
        AdManager.init(new AdMediationConfig.Builder()
                .setApplication(RuntimeEnvironment.getApplication())
                .setAppInfoProvider(appInfo)
                .setHttpStack(stack)
                .setUrlProvider(urls)
                .setStrategyProvider((placeId, cacheNum) -> {
                    AdStrategyList list = new AdStrategyList();
                    if ("slot".equals(placeId)) {
                        list.add(placeId, 13, 2, 0, "", "P13", 1, 100, "sdk13");
                        list.add(placeId, 11, 2, 0, "", "P11", 1, 0, "sdk11");
                        list.add(placeId, 12, 2, 0, "", "P12", 1, 0, "sdk12");
                    }
                    return list;
                })
                .build());
        ShadowManager sm = ShadowManager.getInstance();
        AdManager.getClient().registerLoader(sm.buildLoaderKey(13, 2, 0),
                (context, params, callback) -> callback.onFailed(new LoadMaterialError(7, "none at " + params.placementId)));
        MaterialLoader<RewardVideoMaterial> videos = (context, params, callback) ->
                callback.onLoaded(Collections.singletonList(new Video(params.placementId)));
        AdManager.getClient().registerLoader(sm.buildLoaderKey(12, 2, 0), videos);
        // The client is shared: no loader for 11, whatever an earlier test registered.
        AdManager.getClient().registerLoader(sm.buildLoaderKey(11, 2, 0), null);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void slotGoesThroughStrategyToRegisteredLoaderAndReportsIt() throws Exception {
        load("slot", false, false);

        assertEquals(Collections.singletonList("P12"), loaded);
        assertTrue(errors.isEmpty());
        // The tried sources are reported to the UrlProvider's URLs through the HttpStack.
        List<String> got = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            String post = posts.poll(5, TimeUnit.SECONDS);
            assertNotNull(post);
            got.add(URLDecoder.decode(post, "UTF-8"));
        }
        assertTrue(got.stream().anyMatch(p -> p.startsWith("/getSdkNewRequestUrl?") && p.contains("tagid=P13")
                && p.contains("pagetype=slot") && p.contains("gametype=g1") && p.contains("appqid=qid7")));
        assertTrue(got.stream().anyMatch(p -> p.startsWith("/getSdkReturnUrl?") && p.contains("tagid=P13")
                && p.contains("errorcode=7")));
        assertTrue(got.stream().anyMatch(p -> p.startsWith("/getSdkReturnUrl?") && p.contains("tagid=P12")
                && p.contains("adreturn=1")));
    }

    @Test
    public void unusedMaterialAnswersTheNextImmediateLoad() {
        load("slot", false, false);
        AdManager.getClient().registerLoader(ShadowManager.getInstance().buildLoaderKey(12, 2, 0),
                (context, params, callback) -> callback.onFailed(new LoadMaterialError(8, "gone")));

        load("slot", true, true);

        assertEquals(2, loaded.size());
        assertTrue(errors.isEmpty());
    }

    @Test
    public void loadWithNoRegisteredLoaderFailsToTheListener() {
        load("unknown", false, true);

        assertTrue(loaded.isEmpty());
        assertEquals(1, errors.size());
        assertEquals(AdManager.ERROR_NO_SOURCE, errors.get(0).getCode());
    }

    private void load(String position, boolean immediate, final boolean use) {
        AdRequest2 request = new AdRequest2();
        request.setAdType(2);
        request.setPosition(position);
        request.setImmediate(immediate);
        request.putExtra("gametype", "g1");
        AdManager.getInstance().loadRewardVideo(position, request, new AdLoadListener2<RewardVideoMaterial>() {
            @Override
            public boolean onLoaded(RewardVideoMaterial material) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                loaded.add(((Video) material).placementId);
                return use;
            }

            @Override
            public void onError(LoadMaterialError error) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                errors.add(error);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    interface Answer {
        Object of(String method);
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Answer answer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (p, method, args) -> method.getReturnType() == boolean.class ? false
                        : method.getReturnType() == long.class ? 0L : answer.of(method.getName()));
    }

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
