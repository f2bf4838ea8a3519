package android.support.shadow.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenvenex.shadow.base.UrlProvider;
import com.fenvenex.shadow.mediation.AdManager;
import com.fenvenex.shadow.mediation.AdMediationConfig;
import com.pelraria.business.AppContext;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ReportSenderTest {

    private HttpServer server;

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** An ad event is posted to the SDK report URL with its own fields over the app's common ones. */
    @Test
    public void adEventIsPostedToTheSdkReportUrl() throws Exception {
        final BlockingQueue<String> posts = new LinkedBlockingQueue<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            posts.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + "?"
                    + URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8"));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        final String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        UrlProvider urls = (UrlProvider) Proxy.newProxyInstance(UrlProvider.class.getClassLoader(),
                new Class<?>[]{UrlProvider.class}, (proxy, method, args) -> base + method.getName());
        AppContext.setContext(RuntimeEnvironment.getApplication());
        AdManager.init(new AdMediationConfig.Builder().setUrlProvider(urls).build());

        ReportSender.sendAdEvent(3, 7, "s1", "req9", "ad5", "slot2", "title", "app1", "tpl");
        ReportSender.sendMaterialReport(3, null, null, null, null, null, 0, null, false, null, 0, null, null,
                null, null, null, null, null, null, 0);

        String post = posts.poll(10, TimeUnit.SECONDS);
        assertTrue(post, post.startsWith("POST /getSdkReportUrl?"));
        for (String field : new String[]{"sdktype=3", "followpath=7", "additional=s1", "batch=req9",
                "appid=ad5", "adid=slot2", "ad_id=title", "platform=app1", "info=tpl", "apptypeid="}) {
            assertTrue(post, ("&" + post.substring(post.indexOf('?') + 1) + "&").contains("&" + field));
        }
        assertNull(posts.poll(500, TimeUnit.MILLISECONDS));
    }
}
